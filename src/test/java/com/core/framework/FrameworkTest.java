package com.core.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.core.framework.store.DB.DatabaseManager;
import com.core.framework.util.ThreeDes;
import com.peldelor.student.util.FileUtils;
import com.peldelor.student.util.RegexUtil;
import com.peldelor.student.util.StringHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void threeDesDecryptsWhatItEncrypts() {
        ThreeDes des = new ThreeDes();
        String secret = des.encodeThreeDes("学生 13800138000");
        assertNotEquals("学生 13800138000", secret);
        assertEquals("学生 13800138000", des.decodeThreeDes(secret));
    }

    @Test
    public void oneDatabasePerName() {
        DatabaseManager manager = new DatabaseManager();
        assertSame(manager.openDatabase("a.db"), manager.openDatabase("a.db"));
        assertNotSame(manager.openDatabase("a.db"), manager.openDatabase("b.db"));
    }

    @Test
    public void regexAcceptsNumbersAndPhonesOnly() {
        assertTrue(RegexUtil.isNumber("120"));
        assertFalse(RegexUtil.isNumber("007"));
        assertTrue(RegexUtil.isTelOrPhone("010-12345678"));
        assertFalse(RegexUtil.isTelOrPhone("12-34"));
    }

    @Test
    public void pricesAddWithoutFloatingErrors() {
        assertEquals("0.30", StringHelper.addPrice("0.1", "0.2"));
        assertEquals("", StringHelper.addPrice("0.1", "abc"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void fileSizesFormatUnderACommaLocale() {
        assertEquals(1.5, FileUtils.FormetFileSize(1536, 2), 0);
    }

    @Test
    public void aCopyThatBreaksOffGivesNoFile() {
        InputStream breaking = new SequenceInputStream(new ByteArrayInputStream(new byte[100]), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertNull(new FileUtils().write2SDFromInput("copies/", "a.apk", breaking));
    }
}
