/*
 * Converts a PowerPoint document, in the binary .ppt or the XML .pptx format, into one PNG image
 * per slide plus a frame page that refers to them. The document is given as a byte array or read
 * from its path. convertDocument picks convertPPT or convertPPTX from the extension. Each of those
 * parses the deck, renders the first slide on the calling thread, saves the frame page and returns
 * its URL. A background thread then renders the remaining slides and marks cacheObj finished. The
 * width and height fields hold the parsed page size and are shared between both threads;
 * convertSlide reads them for every image.
 */
package com.huawei.svn.hiwork.dc.ppt;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.huawei.svn.hiwork.dc.DCResourceManager;
import com.huawei.svn.hiwork.dc.DocConverterInterface;
import com.huawei.svn.hiwork.dc.obj.DocCacheObj;
import com.huawei.svn.hiwork.dc.obj.ErrorCode;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.hiwork.dc.util.ExceptionHelper;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;
import com.huawei.svn.hiwork.dc.util.POIHelper;
import com.huawei.svn.iweb.android.awt.Graphics2D;
import com.huawei.svn.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.apache.poi.POIXMLException;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.usermodel.SlideShow;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;

/**
 * Instance state (cacheObj, width, height) is overwritten by every conversion and read by its
 * background thread, so each instance serves one document at a time.
 */
public class PPTConverter implements DocConverterInterface
{
	public static final String PPT_EXTENTION = ".ppt";

	public static final String PICTURE_EXTENTION = ".png";

	public static final String PPTX_EXTENTION = ".pptx";
	
    /**
     * Records path and size of the document being converted; its finish flag is set only after the
     * last slide image has been saved.
     */
    private DocCacheObj cacheObj = new DocCacheObj();

	/**
	 * Defaults of 720 by 540 stay in effect whenever a page size cannot be read.
	 */
	private double width = 720;

	private double height = 540;

	/**
	 * Returns the frame page URL on success, "" on bad input or save failure, an ErrorCode result
	 * string when parsing fails, and "NULL" for a deck with no slides.
	 */
	public String convertDocument(String docURL, byte[] content)
	{
		String resultURL = "";

		if ((docURL == null || docURL.isEmpty()) && (content == null || content.length == 0))
		{
			Logger.error("doc", "Failure to convert : illegal parameter !");
			return resultURL;
		}

		String ext = "";

		// A null path becomes "", which has no dot, so a call with only content is rejected at the
		// extension check below.
		String convertDocURL = docURL == null ? "" : docURL;

		// Example: "/sdcard/a.pptx.aof" becomes "/sdcard/a.pptx", whose extension ".pptx" is then
		// found after the last dot.
		if (convertDocURL.endsWith(".aof"))
		{
			convertDocURL = convertDocURL.substring(0, convertDocURL.lastIndexOf(".aof"));
		}

		int extBeginIndex = convertDocURL.lastIndexOf(".");

		// Rejects both a missing dot (-1) and a name that is only an extension, such as ".ppt"
		// (index 0).
		if (extBeginIndex <= 0)
		{
			Logger.error("doc", "Failure to convert : without ext !");
			return resultURL;
		}
		else
		{
			ext = convertDocURL.substring(extBeginIndex);
		}

		if (ext.equalsIgnoreCase(PPT_EXTENTION))
		{
			resultURL = convertPPT(docURL, content);

		}
		else if (ext.equalsIgnoreCase(PPTX_EXTENTION))
		{
			resultURL = convertPPTX(docURL, content);
		}
		else
		{
			Logger.error("doc", "Failure to convert : ext error !");
			return resultURL;
		}

		return resultURL;
	}

	private String convertPPT(String docURL, byte[] content)
	{
		// Supplied bytes take priority; the file is read from docURL only when content is null or
		// empty, and docURL is non-null here because convertDocument already rejects a null path.
		if (content == null || content.length == 0)
		{
			content = FileSecurityDc.fsReadFile(docURL);
			if (content == null)
			{
				Logger.error("doc", "Failure to read ppt file: " + docURL);
				return "";
			}

	        Logger.debug("doc", "vm free is : " + Runtime.getRuntime().freeMemory() + " file length is : " + content.length);
		}

        this.cacheObj.setFilePath(docURL);
        this.cacheObj.setFileSize(content.length);

		InputStream inStream = new ByteArrayInputStream(content);

		SlideShow slideShow = null;
		try
		{
			slideShow = new SlideShow(inStream);
			
			// The page size drives the bitmap dimensions in convertSlide for every slide of this
			// deck.
			width = slideShow.getPageSize().getWidth();
			
			height = slideShow.getPageSize().getHeight();
			
			Logger.info("doc", "Parse ppt successfully : " + docURL);
		}
		catch (IOException e)
		{
			Logger.error("doc", "Failure to parse ppt file IOException : " + docURL);

			return ErrorCode.TYPE_ERROR_OR_HALF_BAKED.getCodeResult();
		}
		catch (POIXMLException e)
		{
			Logger.error("doc", "Failure to parse ppt file POIXMLException : " + docURL);

			return ErrorCode.TYPE_ERROR_OR_HALF_BAKED.getCodeResult();
		}
		catch (Exception e)
		{
			Logger.error("doc", "Failure to parse ppt file Exception : " + docURL);

			return ErrorCode.TYPE_ERROR_OR_HALF_BAKED.getCodeResult();
		}
		catch (Throwable t)
		{
		    Logger.error("doc", "a Throwable is catched!"); 
            DocUtil.getMemoryAlert();
			return ErrorCode.TYPE_ERROR_OR_HALF_BAKED.getCodeResult();
		}
		finally
		{
			if (inStream != null)
			{
				try
				{
					inStream.close();
				}
				catch (IOException e)
				{
					Logger.error("doc", "Failure to close inStream : " + docURL);

					return "";
				}
			}

			// This clears only the local reference; any array the caller passed is unaffected.
			if (content != null)
			{
				content = null;
			}
		}
		
		// Derives the resource name from the path. Example: "/sdcard/docs/report.ppt.aof" gives
		// "report.ppt", which names the resource directory and prefixes every slide image.
		String convertdocURL = docURL;

		if (convertdocURL.endsWith(".aof"))
		{
			convertdocURL = convertdocURL.substring(0, convertdocURL.lastIndexOf(".aof"));
		}

		convertdocURL = convertdocURL.substring(convertdocURL.lastIndexOf("/") + 1, convertdocURL.length());

		DCResourceManager.getInstance().createResDir(convertdocURL, null);

		Slide[] slide = slideShow.getSlides();

		// "NULL" is a distinct result string, so callers can tell an empty deck apart from a
		// failure ("") and a parse error code.
		if (slide.length == 0)
		{
			Logger.warn("doc", "Slide is empty !");

			return "NULL";
		}

		try
		{
			// Renders the first PRE_CONVERT_COUNT slides synchronously, so at least one image
			// exists when the page URL is returned. slide.length is at least 1 here, so slide[0]
			// exists.
			for (int i = 0; i < PRE_CONVERT_COUNT; i++)
			{
				Slide temp_slide = slide[i];

				try
				{
					convertSlide(convertdocURL, temp_slide, i + 1);
				}
				catch (Exception e)
				{
					Logger.error("doc", "Failure to convert ppt : " + convertdocURL + ", slide = " + i + " abnormity is : "
							+ ExceptionHelper.getExceptionInfo(e));
				}
			}
		}
		catch(Throwable t)
		{
		    Logger.error("doc", "a Throwable is catched!"); 
            DocUtil.getMemoryAlert();
		}

		// The frame page is built from the total slide count, before the background images exist,
		// so it refers to images that may not be saved yet.
		byte[] framePageContent = FramePage.createFramePage(convertdocURL, slideShow.getSlides().length);

		if (framePageContent == null || framePageContent.length == 0)
		{
			Logger.error("doc", "Failure to create frame page !");
			return "";
		}

		String pageUrl = DCResourceManager.getInstance().savePage(convertdocURL, null, framePageContent);

		if (pageUrl == null || pageUrl.isEmpty())
		{
			Logger.error("doc", "Failure to save page when convert ppt !");
			return "";
		}

		// With a single slide the background loop has no iterations, so completion is marked here
		// instead.
		if (1 == slide.length)
		{
			cacheObj.setFinish(true);
		}
		
		// Final copies let the anonymous Runnable capture the slide array and the resource name.
		final Slide slides[] = slide;

		final String docName = convertdocURL;
		
		// The remaining slides are converted in the background
		Thread convertThread = new Thread(
				DocUtil.getDocThreadGroup(), 
				new Runnable()
				{
					public void run()
					{
					    try
					    {
	                        int index = 0;

	                        int len = slides.length;

	                        // Starts after the synchronously rendered slides. Each failing slide
	                        // is logged and skipped, so one bad slide does not stop the rest.
	                        for (index = PRE_CONVERT_COUNT; index < len; index++)
	                        {
	                            try
	                            {
	                                convertSlide(docName, slides[index], index + 1);
	                            }
	                            catch (Exception e)
	                            {
	                                Logger.error("doc", "Failure to convert ppt : " + docName + ", slide = " + index + " abnormity : "
	                                        + ExceptionHelper.getExceptionInfo(e));
	                            }
	                            
	                            // Finishing is tied to reaching the last index, not to success, so
	                            // the cache entry is added even if some slides failed to render.
	                            if((index == len -1))
	                            {
	                                cacheObj.setFinish(true);
	                                
	                                if(DocUtil.isUseCache)
	                                {
	                                    DocUtil.addDocCache(cacheObj);
	                                }
	                            }
	                        }
	                    }
	                    catch(Throwable t)
	                    {
	                        Logger.error("doc", "a Throwable is catched!"); 
	                        DocUtil.getMemoryAlert();
	                    }
					}
				});
		// A random UUID keeps thread names distinct when several conversions run at once.
		convertThread.setName("pptThread-" + UUID.randomUUID().toString());
		convertThread.start();

		return pageUrl;
	}

	private String convertPPTX(String docURL, byte[] content)
	{
		Logger.debug("doc", "Begin to convert pptx = " + docURL);

        // Only null triggers a file read here. An empty array goes on to the parser and ends with
        // the parse error code.
        if (content == null)
        {
            int fileSize = FileSecurityDc.fsGetFileLength(docURL);
            
            if (fileSize <= 0)
            {
                Logger.error("doc", "Failure to get ppt file len : " + docURL);
                
                return "";
            }
            
            Logger.debug("doc", "vm free is : " + Runtime.getRuntime().freeMemory() + " file length is : " + fileSize);
            
            content = FileSecurityDc.fsReadFile(docURL);
            
            if (content == null)
            {
                Logger.error("doc", "Failure to read ppt file : " + docURL);

                return "";
            }
        }
        
        this.cacheObj.setFilePath(docURL);
        this.cacheObj.setFileSize(content.length);
        
        InputStream inStream = new ByteArrayInputStream(content);

		XMLSlideShow slideShow = null;
		try
		{
		    Logger.debug("doc", "Begin to parse pptx !");
		    
			// The whole deck is parsed from memory on the calling thread; the same XMLSlideShow
			// object is later handed to the background thread.
			slideShow = new XMLSlideShow(inStream);
			
			Logger.debug("doc", "pptx parse end !");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			
			Logger.error("doc", "Failure to parse pptx file IOException : " + docURL + "(" + e.getMessage() + ")");

			return ErrorCode.TYPE_ERROR_OR_HALF_BAKED.getCodeResult();
		}
		catch (POIXMLException e)
		{
		    e.printStackTrace();
		    
			Logger.error("doc", "Failure to parse pptx file POIXMLException : " + docURL + "(" + e.getMessage() + ")");

			return ErrorCode.TYPE_ERROR_OR_HALF_BAKED.getCodeResult();
		}
		catch (Exception e)
		{
            e.printStackTrace();
            
			Logger.error("doc", "Failure to parse pptx file Exception : " + docURL + "(" + e.getMessage() + ")");

			return ErrorCode.TYPE_ERROR_OR_HALF_BAKED.getCodeResult();
		}
		catch (Throwable t)
		{
	        Logger.error("doc", "a Throwable is catched!"); 
	        DocUtil.getMemoryAlert();
	        return ErrorCode.TYPE_ERROR_OR_HALF_BAKED.getCodeResult();
		}
		finally
		{
			if (inStream != null)
			{
				try
				{
					inStream.close();
				}
				catch (IOException e)
				{
					Logger.error("doc", "Failure to parse pptx file : " + docURL);

					return "";
				}
			}
		}

		String convertdocURL = docURL;

		if (convertdocURL.endsWith(".aof"))
		{
			convertdocURL = convertdocURL.substring(0, convertdocURL.lastIndexOf(".aof"));
		}

		convertdocURL = convertdocURL.substring(convertdocURL.lastIndexOf("/") + 1, convertdocURL.length());

		DCResourceManager.getInstance().createResDir(convertdocURL, null);

		int i = 0;

		// The slide count is stored through POIHelper and read back for the empty check, the frame
		// page and the background loop.
		POIHelper.setSlideCount(slideShow.getSlides().length);

		try
        {
			// If the page size throws, width and height keep their defaults or the values left by
			// the previous conversion on this instance.
			width = slideShow.getPageSize().getWidth();
			
			height = slideShow.getPageSize().getHeight();
        }
        catch (NullPointerException e)
        {
            Logger.error("doc", "Failure to get Dimention !");
        }

		if (POIHelper.getSlideCount() == 0)
		{
			Logger.warn("doc", "Slide is empty !");

			return "NULL";
		}

		XSLFSlide[] slides = slideShow.getSlides();

		if (slides.length != 0)
		{
			try
			{
				// Slide 1 is rendered before the frame page is saved, mirroring the
				// PRE_CONVERT_COUNT step of the .ppt path.
				convertSlide(convertdocURL, slides[0], 1);
			}
			catch (Exception e)
			{
				Logger.error("doc",
						"Failure to convert pptx : " + convertdocURL + ", slide = " + i + " abnormity is : "
								+ ExceptionHelper.getExceptionInfo(e));
			}
			catch (Throwable t)
			{	
				Logger.error("doc", "a Throwable is catched!"); 
                DocUtil.getMemoryAlert();
			}
			
			// Clears the slide's shapes after its image is saved, so its drawing content is not
			// kept while later slides render.
			slides[0].clear();
		}

		Logger.debug("doc", "Total pptx size : " + POIHelper.getSlideCount());

		// Uses the stored slide count, so the frame page lists every slide, including those still
		// being rendered in the background.
		byte[] framePageContent = FramePage.createFramePage(convertdocURL, POIHelper.getSlideCount());

		if (framePageContent == null || framePageContent.length == 0)
		{
			Logger.error("doc", "Failure to create frame page !");
			return "";
		}

		String pageUrl = DCResourceManager.getInstance().savePage(convertdocURL, null, framePageContent);

		if (pageUrl == null || pageUrl.isEmpty())
		{
			Logger.error("doc", "Failure to create frame page !");
			return "";
		}

		final String docName = convertdocURL;

		final XMLSlideShow threadSlideShow = slideShow;
		
		// The remaining slides are loaded and converted one by one in the background
		Thread convertThread = new Thread(DocUtil.getDocThreadGroup(), 
		        new Runnable()
		{
			public void run()
			{
			    try
			    {
                    // Index 0 was rendered synchronously, so the loop starts at 1. Image numbers
                    // are index + 1, giving "-2" onwards.
                    int slideCount = POIHelper.getSlideCount();
                    
                    for (int index = 1; index < slideCount; index++)
                    {
                        try
                        {
                            // The page size is re-read before each slide because width and height
                            // are shared fields that convertSlide uses.
                            width = threadSlideShow.getPageSize().getWidth();
                            
                            height = threadSlideShow.getPageSize().getHeight();
                        }
                        catch (NullPointerException e)
                        {
                            Logger.error("doc", "Failure to get Dimension !");
                        }
                        
                        // Takes one slide from a fresh getSlides() call per iteration. The
                        // one-element array is never empty, so the length check always passes.
                        XSLFSlide[] slides = { threadSlideShow.getSlides()[index] };
                        
                        if (slides.length != 0)
                        {
                            try
                            {
                                convertSlide(docName, slides[0], index + 1);
                            }
                            catch (Exception e)
                            {
                                Logger.error("doc", "Failure to convert pptx : " + docName + ", slide = " + index + " abnormity is : "
                                        + ExceptionHelper.getExceptionInfo(e));
                            }
                            
                            slides[0].clear();
                        }
                    }
                    
                    // Runs after the loop even when some slides failed, since per-slide exceptions
                    // are caught inside the loop.
                    cacheObj.setFinish(true);
                    
                    if(DocUtil.isUseCache)
                    {
                        DocUtil.addDocCache(cacheObj);
                    }
                }
                catch(Throwable t)
                {
                    Logger.error("doc", "a Throwable is catched!"); 
                    DocUtil.getMemoryAlert();
                }
			}
		});

		convertThread.setName("pptxThread-" + UUID.randomUUID().toString());
		convertThread.start();

		return pageUrl;
	}

	/**
	 * Renders one .ppt slide to a width by height ARGB_4444 bitmap, encodes it as PNG and saves it
	 * under the document's resource name. Returns false on null arguments or when saving fails.
	 */
	@SuppressWarnings("deprecation")
    private boolean convertSlide(String docURL, Slide slide, int slideNum)
	{
		if(docURL == null || slide == null)
		{
			Logger.error("doc", "Failure to convertSlide : illegal parameter !");
			return false;
		}

		// The double sizes are truncated by the cast. At 2 bytes per pixel, the 720 by 540 default
		// uses 777,600 bytes.
		Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_4444);

		Canvas canvas = new Canvas(bitmap);

		Graphics2D graphics = new Graphics2D(canvas);

		SlideDrawer.draw(slide, graphics);

		int pos = docURL.lastIndexOf(".");

		ByteArrayOutputStream output = new ByteArrayOutputStream();

		// Drops the text after the last dot and appends the slide number. Example: "report.ppt"
		// with slideNum 3 gives "report-3.png"; a name without a dot is kept whole.
		String fileName = docURL.substring(0, (-1 == pos) ? docURL.length() : pos) + "-" + slideNum + PICTURE_EXTENTION;

		// PNG is lossless, so the quality argument 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

		// The bitmap is recycled right after encoding to release its pixel memory before the next
		// slide is drawn.
		if (bitmap != null)
		{
			bitmap.recycle();
			bitmap = null;
		}

		byte[] content = output.toByteArray();

		try
		{
			if (output != null)
			{
				output.close();
				output = null;
			}
		}
		catch (IOException e)
		{
			Logger.error("doc", "close outputStream error !");
		}

		// Images are saved in the same resource directory that createResDir made and that the
		// frame page was saved to, keyed by docURL.
		if (!DCResourceManager.getInstance().saveResource(docURL, null, fileName, content))
		{
			Logger.error("doc", "Failure to save resource !");
			return false;
		}

		return true;
	}

	/**
	 * Same rendering steps as the .ppt overload, for an XSLFSlide. It is used by both the
	 * synchronous first slide and the background loop of convertPPTX.
	 */
	private boolean convertSlide(String docURL, XSLFSlide slide, int slideNum)
	{
		Logger.debug("doc", "Begin to convert slide slideIndex = " + slideNum);
		
		if(docURL == null || slide == null)
		{
			return false;
		}

		Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_4444);

		Canvas canvas = new Canvas(bitmap);
		
		Graphics2D graphics = new Graphics2D(canvas);

		SlideDrawer.draw(slide, graphics);

		Logger.debug("doc", "Paint slide slideIndex = " + slideNum + "end");
		
		int pos = docURL.lastIndexOf(".");

		ByteArrayOutputStream output = new ByteArrayOutputStream();

		// Example: "deck.pptx" gives "deck", so slide 1 is saved as "deck-1.png".
		String baseName = (-1 == pos) ? docURL : docURL.substring(0, pos);

		String fileName = baseName + "-" + slideNum + PICTURE_EXTENTION;

		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

		if (bitmap != null)
		{
			bitmap.recycle();
			bitmap = null;
		}

		byte[] content = output.toByteArray();

		try
		{
			if (output != null)
			{
				output.close();
				output = null;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		if (!DCResourceManager.getInstance().saveResource(docURL, null, fileName, content))
		{
			Logger.error("doc", "Failure to save resource slideIndex = " + slideNum);
			return false;
		}
		else
		{
			Logger.info("doc", "convert slide slideIndex = " + slideNum + " end !");
		}

		return true;
	}

	/**
	 * Number of slides rendered on the calling thread before the frame page is returned. Both
	 * background loops start at this index in the .ppt path.
	 */
	private static final int PRE_CONVERT_COUNT = 1;
}
