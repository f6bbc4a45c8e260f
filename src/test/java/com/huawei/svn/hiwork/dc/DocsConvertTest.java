package com.huawei.svn.hiwork.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Opening a document as the viewer's converter thread does: DocConverter turns each type into the
 * page the browser shows, with all file work through the document provider.
 */
@RunWith(RobolectricTestRunner.class)
public class DocsConvertTest {

    private File dir;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new LoginAppRun().awaitSandbox();
        DocConverter.init(app);
        dir = new File(app.getFilesDir(), "docs");
        dir.mkdirs();
    }

    private static String page(String path) throws Exception {
        // the converters finish their later sheets and slides on threads of the document group
        for (int i = 0; i < 200 && !DocUtil.isExcitActiveDocThread(); i++) {
            Thread.sleep(50);
        }
        byte[] bytes = FileSecurityDc.fsReadFile(path);
        return bytes == null ? null : new String(bytes, "UTF-8");
    }

    @Test
    public void officeDocumentsBecomePages() throws Exception {
        String html = DocConverter.doConvert(DocsTestFiles.docx(dir).getPath(), null, "docx");
        String letter = page(html);
        assertTrue(letter.contains("Quarterly letter"));
        assertTrue(letter.contains("<table") && letter.contains("North") && letter.contains("South"));
        assertTrue(letter.contains("<img"));

        String sheet1 = DocConverter.doConvert(DocsTestFiles.xlsx(dir).getPath(), null, "xlsx");
        assertTrue(sheet1.endsWith("book_Sheet1.html"));
        String budget = page(sheet1);
        assertTrue(budget.contains("rent"));
        assertTrue(budget.contains("chart0.png"));
        String sheet2 = page(sheet1.replace("_Sheet1.html", "_Sheet2.html"));
        assertTrue(sheet2.contains("alice"));

        String show = page(DocConverter.doConvert(DocsTestFiles.pptx(dir).getPath(), null, "pptx"));
        assertTrue(show.contains("maxIndex=2;"));
        assertTrue(show.contains("deck_res/deck-1.png"));
        assertTrue(FileSecurityDc.isExist(new File(sheet1).getParentFile().getParent() + "/deck/deck_res/deck-2.png"));
    }

    private File wideBook() throws Exception {
        XSSFWorkbook wb = new XSSFWorkbook();
        Row row = wb.createSheet("Sales").createRow(0);
        for (int c = 0; c < 28; c++) {
            row.createCell(c).setCellValue("q" + c);
        }
        CellStyle money = wb.createCellStyle();
        money.setDataFormat(wb.createDataFormat().getFormat("0.00"));
        row.getCell(0).setCellValue(1234.5);
        row.getCell(0).setCellStyle(money);
        File file = new File(dir, "wide.xlsx");
        FileOutputStream out = new FileOutputStream(file);
        wb.write(out);
        out.close();
        return file;
    }

    @Test
    public void aNumberWithTwoDecimalsShowsItsValue() throws Exception {
        String sheet = page(DocConverter.doConvert(wideBook().getPath(), null, "xlsx"));
        assertTrue(sheet.contains(">1234.50</td>"));
    }

    @Test
    public void theColumnAfterZIsHeadedAA() throws Exception {
        String sheet = page(DocConverter.doConvert(wideBook().getPath(), null, "xlsx"));
        assertTrue(sheet.contains(">Z</th>") && sheet.contains(">AA</th>") && sheet.contains(">AB</th>"));
    }

    @Test
    public void textIsHandedToThePageInChunks() throws Exception {
        String html = DocConverter.doConvert(DocsTestFiles.txt(dir).getPath(), null, "txt");
        assertTrue(page(html).contains("docviewer.getValues(index)"));
        // The reader thread stores the chunks alongside the page; wait for them as the page polls.
        for (int i = 0; i < 200 && DocAssistant.getContentHash().get(1) == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("meeting at nine", DocAssistant.getContentHash().get(1));
    }

    @Test
    public void aTypeWithoutConverterGivesNoPage() {
        assertEquals("", DocConverter.doConvert(new File(dir, "tool.exe").getPath(), null, "exe"));
    }
}
