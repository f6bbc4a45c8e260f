package com.huawei.svn.hiwork.dc;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.ss.usermodel.Chart;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.charts.AxisPosition;
import org.apache.poi.ss.usermodel.charts.DataSources;
import org.apache.poi.ss.usermodel.charts.ScatterChartData;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.Document;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** The documents the document tests open, made with POI when the test runs. */
public final class DocsTestFiles {

    private DocsTestFiles() {
    }

    private static File save(File file, Object doc) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            if (doc instanceof XWPFDocument) {
                ((XWPFDocument) doc).write(out);
            } else if (doc instanceof XSSFWorkbook) {
                ((XSSFWorkbook) doc).write(out);
            } else if (doc instanceof XMLSlideShow) {
                ((XMLSlideShow) doc).write(out);
            } else {
                out.write((byte[]) doc);
            }
        } finally {
            out.close();
        }
        return file;
    }

    public static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** A letter: a paragraph, a 2x2 table and a picture. */
    public static File docx(File dir) throws Exception {
        XWPFDocument doc = new XWPFDocument();
        doc.createStyles();
        doc.createParagraph().createRun().setText("Quarterly letter");
        XWPFTable table = doc.createTable(2, 2);
        table.getRow(0).getCell(0).setText("North");
        table.getRow(1).getCell(1).setText("South");
        doc.createParagraph().createRun().addPicture(new ByteArrayInputStream(png()), Document.PICTURE_TYPE_PNG,
                "logo.png", 4 * 9525, 4 * 9525);
        return save(new File(dir, "letter.docx"), doc);
    }

    /** A book of two sheets; the first holds a scatter chart of its second and third rows. */
    public static File xlsx(File dir) throws IOException {
        XSSFWorkbook wb = new XSSFWorkbook();
        XSSFSheet budget = wb.createSheet("Budget");
        budget.createRow(0).createCell(0).setCellValue("rent");
        for (int r = 1; r <= 2; r++) {
            Row row = budget.createRow(r);
            for (int c = 0; c < 4; c++) {
                row.createCell(c).setCellValue(r * c);
            }
        }
        Chart chart = budget.createDrawingPatriarch().createChart(new XSSFClientAnchor(0, 0, 0, 0, 0, 5, 8, 15));
        ScatterChartData data = chart.getChartDataFactory().createScatterChartData();
        data.addSerie(DataSources.fromNumericCellRange(budget, new CellRangeAddress(1, 1, 0, 3)),
                DataSources.fromNumericCellRange(budget, new CellRangeAddress(2, 2, 0, 3)));
        chart.plot(data, chart.getChartAxisFactory().createValueAxis(AxisPosition.BOTTOM),
                chart.getChartAxisFactory().createValueAxis(AxisPosition.LEFT));
        wb.createSheet("Staff").createRow(0).createCell(0).setCellValue("alice");
        return save(new File(dir, "book.xlsx"), wb);
    }

    /** A show of two slides. */
    public static File pptx(File dir) throws IOException {
        XMLSlideShow show = new XMLSlideShow();
        show.createSlide().createTextBox().setText("Opening");
        show.createSlide().createTextBox().setText("Closing");
        return save(new File(dir, "deck.pptx"), show);
    }

    public static File txt(File dir) throws IOException {
        return save(new File(dir, "notes.txt"), "meeting at nine".getBytes("UTF-8"));
    }

    /** A zip holding the given files at its root. */
    public static File zip(File target, File... files) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target));
        byte[] buf = new byte[4096];
        for (File f : files) {
            out.putNextEntry(new ZipEntry(f.getName()));
            FileInputStream in = new FileInputStream(f);
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            in.close();
            out.closeEntry();
        }
        out.close();
        return target;
    }

    /** A picture: a 4x4 png. */
    public static File png(File dir) throws IOException {
        return save(new File(dir, "logo.png"), png());
    }

    /** A RAR 4 archive holding the given files stored (not compressed) at its root. */
    public static File rar(File target, File... files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {0x52, 0x61, 0x72, 0x21, 0x1a, 0x07, 0x00});
        block(out, 0x73, 0, new byte[6], new byte[0]);
        for (File f : files) {
            byte[] data = Files.readAllBytes(f.toPath());
            byte[] name = f.getName().getBytes("UTF-8");
            CRC32 crc = new CRC32();
            crc.update(data);
            // packed and unpacked size, host (DOS), data CRC, DOS time 1980-01-01, version 2.0,
            // method "store", name length, attributes (archive), name
            ByteBuffer fields = ByteBuffer.allocate(25 + name.length).order(ByteOrder.LITTLE_ENDIAN);
            fields.putInt(data.length).putInt(data.length).put((byte) 0).putInt((int) crc.getValue())
                    .putInt(0x21 << 16).put((byte) 20).put((byte) 0x30).putShort((short) name.length)
                    .putInt(0x20).put(name);
            block(out, 0x74, 0x8000, fields.array(), data);
        }
        block(out, 0x7b, 0x4000, new byte[0], new byte[0]);
        return save(target, out.toByteArray());
    }

    /** A block: header CRC (low half of the CRC32 of the rest), type, flags, size, fields; data. */
    private static void block(ByteArrayOutputStream out, int type, int flags, byte[] fields, byte[] data) {
        ByteBuffer head = ByteBuffer.allocate(7 + fields.length).order(ByteOrder.LITTLE_ENDIAN);
        head.position(2);
        head.put((byte) type).putShort((short) flags).putShort((short) head.capacity()).put(fields);
        CRC32 crc = new CRC32();
        crc.update(head.array(), 2, head.capacity() - 2);
        head.putShort(0, (short) crc.getValue());
        out.write(head.array(), 0, head.capacity());
        out.write(data, 0, data.length);
    }
}
