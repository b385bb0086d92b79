/*
 * Measures elapsed wall-clock time between a tic and later toc calls using System.nanoTime and
 * logs the result in milliseconds. logMeanToc also keeps a running average over a fixed number of
 * measurements.
 */
package com.zaltazo.ubberTaxiRally;

import com.badlogic.gdx.utils.Logger;

public class TicTocLogger {
    /*
    This class is used to perform quick functions of a Tic Toc. It will help
    us to perform simple Tic Toc event measurements and log them into the system.
     */
    Logger logger = new Logger("com.zaltazo.newrally");
    /**
     * Time of the last tic; left at 0 before any tic, so toc then returns the raw nanoTime value.
     */
    double nanoseconds_start = 0;
    double elapsed_milliseconds = 0;
    int numberOfEvents = 0;

    public void tic() {
        nanoseconds_start = System.nanoTime();
    }

    /**
     * Returns nanoseconds and does not restart the timer, so repeated calls measure from the same
     * tic.
     */
    public double toc() {
        double nanoseconds_now = System.nanoTime();
        return nanoseconds_now - nanoseconds_start;
    }

    public void logToc(String prefix) {
        double elapsedToc = toc();
        elapsedToc = elapsedToc / 1000000;
        String elapsedString = String.valueOf(elapsedToc);
        log(prefix + ": " + elapsedString + " ms");
    }

    public void resetMean(){
        elapsed_milliseconds = 0;
        numberOfEvents = 0;
    }

    /**
     * Logs only when the counter equals numOfEvents exactly, then clears it. Example: with
     * numOfEvents 3 and samples of 2, 4 and 6 ms, the third call logs "mean = 4.0 ms".
     */
    public void logMeanToc(int numOfEvents) {
        numberOfEvents++;
        elapsed_milliseconds = elapsed_milliseconds + toc()/1000000;

        double mean = elapsed_milliseconds/numberOfEvents;

        if (this.numberOfEvents == numOfEvents){
            log("mean = " + String.valueOf(mean) + " ms");
            elapsed_milliseconds = 0;
            numberOfEvents = 0;
        }
    }

    public void logToc() {
        double elapsedToc = toc();
        elapsedToc = elapsedToc / 1000000;
        String elapsedString = String.valueOf(elapsedToc);
        log(elapsedString + " ms");
    }

    /**
     * The timer restarts after logging, so logging time counts toward the next interval.
     */
    public void logTocTic(String prefix) {
        double elapsedToc = toc();
        elapsedToc = elapsedToc / 1000000;
        String elapsedString = String.valueOf(elapsedToc);
        log(prefix + ": " + elapsedString + " ms");
        tic();
    }

    public void logTocTic() {
        double elapsedToc = toc();
        elapsedToc = elapsedToc / 1000000;
        String elapsedString = String.valueOf(elapsedToc);
        log(elapsedString + " ms");
        tic();
    }

    public void log(String text) {
        logger.error(text);
    }
}
