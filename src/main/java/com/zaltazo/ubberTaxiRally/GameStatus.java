/*
 * Tracks a single race state as one int, which starts as playing and takes one of six constant
 * values. Each set method overwrites status and each check method compares against one constant,
 * so exactly one check is true at a time while status holds one of those values.
 */
package com.zaltazo.ubberTaxiRally;

public class GameStatus {
	public final int gameover =-1;
	public final int playing = 2;
	public final int victory =3;
	public final int playdemo =0;
	public final int pause = 4;
	public final int startOfTheRace = 1;

	/**
	 * Any code can also write this field directly, bypassing the setters.
	 */
	public int status = playing;

	public boolean checkPause(){
		return (status == this.pause);
	}

	public boolean checkGameover(){
		return (status == gameover);
	}

	public boolean checkPlaying(){
		return (status == playing);
	}

	public boolean checkVictory(){
		return (status == victory);
	}

	public boolean checkPlayDemo(){
		return (status == playdemo);
	}

	public boolean checkStartOfTheRace(){
		return (status == startOfTheRace);
	}

	public void setGameover(){
		status = gameover;
	}

	public void setPlaying(){
		status = playing;
	}

	public void setPlayDemo(){
		status = playdemo;
	}

	public void setVictory(){
		status = victory;
	}

	public void setPause(){
		status = pause;
	}

	public void setStartOfTheRace(){
		status = this.startOfTheRace;
	}
}
