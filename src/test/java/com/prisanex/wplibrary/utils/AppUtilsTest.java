package com.prisanex.wplibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prisanex.wplibrary.datastore.sharepreference.WallPaperSharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void firstInstallZeroTimeIsMidnightOfTheFirstOpenDay() {
        Context context = RuntimeEnvironment.getApplication();
        new WallPaperSharePreference(context).setFirstOpenAppTime(millis(LocalDateTime.of(2026, 3, 10, 23, 30)));

        assertEquals(millis(LocalDateTime.of(2026, 3, 10, 0, 0)), AppUtils.getAppFirstInstallZeroTime(context));
    }

    @Test
    public void newDayStartsAtMidnightAndTwelveHourMarkAtNoon() {
        long todayMidnight = millis(LocalDate.now().atStartOfDay());
        assertTrue(AppUtils.isNewDay(0));
        assertTrue(AppUtils.isNewDay(todayMidnight - 1));
        assertFalse(AppUtils.isNewDay(todayMidnight));
        assertFalse(AppUtils.isNewDay(System.currentTimeMillis()));

        assertFalse(AppUtils.isPass12HourEveryDay(millis(LocalDateTime.of(2026, 3, 10, 11, 59))));
        assertTrue(AppUtils.isPass12HourEveryDay(millis(LocalDateTime.of(2026, 3, 10, 12, 0))));
        assertTrue(AppUtils.isPass12HourEveryDay(millis(LocalDateTime.of(2026, 3, 10, 23, 59))));
    }
}
