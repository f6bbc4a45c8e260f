package com.huawei.svn.hiwork;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TmpTest {
  @Test public void res() {
    assertEquals("AnyOffice", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    assertEquals("Doc converter error", RuntimeEnvironment.getApplication().getString(com.huawei.svn.R.string.doc_converter_error));
    com.huawei.svn.log.Log.i("T", "hello log");
  }
}
