package com.SelmeLix.zhutaishi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmokeTest {
    @Test
    public void resources() {
        assertEquals("猪态势", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        assertEquals(0x7f020193, RuntimeEnvironment.getApplication().getResources().getIdentifier("welcome_logo_1", "drawable", "com.SelmeLix.zhutaishi"));
    }
}
