package com.huawei.svn.iweb.android.awt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.svn.hiwork.dc.DCResourceManager;
import com.huawei.svn.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * Android implementation Of the Java ImageIO
 *
 */
public class ImageIO extends BitmapFactory
{
	
	/**
	 * Decodes the stream into an image and closes the stream.
	 * 
	 * @param input the image data
	 * @return the decoded image
	 * @throws IOException if closing the stream fails
	 */
	public static BufferedImage read(InputStream input) throws IOException 
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// ARGB_4444 uses half the memory per pixel of ARGB_8888, at reduced colour depth.
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		// Purgeable bitmaps let the system free pixel memory and decode again from the shared
		// input.
		options.inPurgeable = true;
		options.inInputShareable = true;

	    Bitmap b = BitmapFactory.decodeStream(input, null, options);
	    // The stream is closed after decoding, so callers must not reuse it.
	    if (input != null)
	    	input.close();
		// A failed decode still returns a BufferedImage, wrapping a null bitmap.
		return new BufferedImage(b);
	}
	
	/**
	 * Decodes the stream into a bitmap without closing the stream.
	 * 
	 * @param input the image data
	 * @return the decoded bitmap
	 */
	public static Bitmap getNativeBitmap(InputStream input) 
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		options.inPurgeable = true;
		options.inInputShareable = true;

	    // Unlike read, this leaves the caller responsible for closing the stream.
	    Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);

		return bitmap;
	}
	
	
	/**
	 * Compresses the image as PNG or JPEG and stores it as a resource of the document.
	 * 
	 * @param bufferedImage the image to store
	 * @param type "png" or "jpg"
	 * @param docName the document the image belongs to
	 * @param picName the name of the stored image
	 * @throws IOException if closing the buffer fails
	 */
	public static void write(BufferedImage bufferedImage, String type, String docName, String picName) 
			throws IOException
	{
		Bitmap bitmap=bufferedImage.getBitmap();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		Logger.debug("doc", "Doc img name is : " + picName);
		
		// Only png and jpg, in any case, are compressed; any other type saves an empty byte array.
		if(type.equalsIgnoreCase("png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			// The source bitmap is recycled after compressing, so the image cannot be drawn again.
			bitmap.recycle();
		}
		else if(type.equalsIgnoreCase("jpg"))
		{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bitmap.recycle();
		}
        
        byte[] docInfo = bos.toByteArray();
        if (bos != null)
        	bos.close();
		DCResourceManager.getInstance().saveResource(docName,null,picName, docInfo);
	}

}
