/*
 * Checks what TicTocLogger writes through Gdx.app.error under one tag, using the mocked app from
 * setUpGdx. Times are matched by pattern because their values vary from run to run.
 */
package com.zaltazo.ubberTaxiRally;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.matches;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

/** The timing log: elapsed and mean times reach the log. */
public class TicTocLoggerTest {
    static final String TAG = "com.zaltazo.newrally";

    @Test
    public void logsElapsedTimesAndTheMeanOfEachGroupOfEvents() {
        GameDriver.setUpGdx();
        TicTocLogger logger = new TicTocLogger();
        logger.tic();
        logger.logToc("load");
        // The pattern allows digits, a point, E and minus, so a time in scientific notation also
        // matches.
        verify(Gdx.app).error(eq(TAG), matches("load: [0-9.E-]+ ms"));
        // With a group of 3, the mean is logged only on the third call, and the fourth call logs
        // nothing.
        logger.logMeanToc(3);
        logger.logMeanToc(3);
        verify(Gdx.app, never()).error(eq(TAG), matches("mean = .*"));
        logger.logMeanToc(3);
        verify(Gdx.app).error(eq(TAG), matches("mean = [0-9.E-]+ ms"));
        logger.logMeanToc(3);
        verify(Gdx.app, times(1)).error(eq(TAG), matches("mean = .*"));
        logger.logTocTic("step");
        verify(Gdx.app).error(eq(TAG), matches("step: [0-9.E-]+ ms"));
        // Three error lines in all: the load time, one mean and the step time.
        verify(Gdx.app, times(3)).error(eq(TAG), anyString());
    }
}
