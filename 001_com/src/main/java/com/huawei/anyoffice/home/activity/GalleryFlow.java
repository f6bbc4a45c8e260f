package com.huawei.anyoffice.home.activity;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.huawei.anyoffice.log.Log;

/**
 * 
 * This class is override {@link Gallery} to implement 3D effection.
 * 
 */
public class GalleryFlow extends Gallery {

    /**
     * The camera is used for applying rotation.
     */
    private Camera camera = new Camera();
    
    /**
     * The max rotation angle.
     */
    private float maxAngle = 30;
    
    /**
     * The coverflow center.
     */
    private int coverflowCenter = 0; 
     
    /**
     * Constructor.
     * @param context The basic context object for this view.
     * @param attrs Attributes specified in XML.
     * @param defStyleAttr Default style attributes.
     */
    public GalleryFlow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both flags must stay on: without the first, getChildStaticTransformation is never called
        // and no 3D tilt is drawn; without the second, getChildDrawingOrder is ignored.
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }
    
    /**
     * Constructor.
     * @param context The basic context object for this view.
     */
    public GalleryFlow(Context context) {
        this(context, null);
    }
    
    /**
     * Constructor.
     * @param context  The basic context object for this view.
     * @param attrs Attributes specified in XML.
     */
    public GalleryFlow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int selectedItemPosition = getSelectedItemPosition();
        int firstVisiblePosition = getFirstVisiblePosition();
        int selectedIndexOnScreen = selectedItemPosition - firstVisiblePosition;
        // From the selected child onward the order is reversed, so the selected child draws last
        // and sits on top. Example: 5 children, selected index 2 gives the order 0,1,4,3,2. A
        // negative index means the selection is off screen, so the natural order is kept.
        if (selectedIndexOnScreen >= 0 && i >= selectedIndexOnScreen) {
            if (i >= selectedIndexOnScreen) {
                return (childCount - 1 - i + selectedIndexOnScreen);
            }
        }
        return i;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.info("galleryFlow", "onSizeChanged called");
        // This depends only on width and padding, so it is recomputed whenever the size changes.
        // Example: width 400 with 20 padding on each side gives 200.
        coverflowCenter = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    /**
     * Gets center value of the view.
     * @param view The target view.
     * @return The center value as int.
     */
    private int getViewCenter(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The horizontal fling speed is cut to a quarter so a fling moves across fewer items.
        return super.onFling(e1, e2, (velocityX / 4), velocityY);
    }
    
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        super.getChildStaticTransformation(child, t);
        int childCenter = getViewCenter(child);
        int childWidth = child.getWidth();
        float rotationAngle = 0;
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        Log.info("galleryFlow", "getChildStaticTransformation called");
        if (childCenter == coverflowCenter) {
            Log.info("galleryFlow", "getChildStaticTransformation:childCenter == mCoveflowCenter");
            applyTransformation(child, t, rotationAngle);
        } else {
            // The angle grows with the offset from center, measured in child widths. Example:
            // center 200, child center 100, width 200 gives 0.5 * 30 = 15 degrees. A zero width
            // produces an infinite value, which the clamp turns into plus or minus maxAngle.
            rotationAngle = ((float) coverflowCenter - childCenter) / childWidth * maxAngle;
            if (absoluteValue(rotationAngle) > maxAngle) {
                rotationAngle = 
                        (rotationAngle < 0) ? -maxAngle : maxAngle;
            }
            Log.info("galleryFlow", "==========rotationAngle=" + rotationAngle);
            applyTransformation(child, t, rotationAngle);
        }
       
        return true;
    }
    
    /**
     * Gets center coordinate of gallery.
     * @return The int value of center of gallery.
     * 
     */
    private int getCenterOfCoverflow() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }
    
    /**
     * Inner method for applying rotation of the item view.
     * @param child View to be rotated.
     * @param t The transformation.
     * @param rotationAngle Rotation angle.
     */
    private void applyTransformation(View child, Transformation t, float rotationAngle) {
        // Save and restore keep one child's translate and rotate from carrying into the next
        // child's matrix.
        camera.save();
        final Matrix imageMatrix = t.getMatrix();
        final int imageHeight = child.getHeight();
        final int imageWidth = child.getWidth();
        final float rotation = rotationAngle;
        final float absoluteAngle = absoluteValue(rotation);
    
        camera.translate(0.0f, 0.0f, 0.0f);
        
        // Only children below the clamp are pushed back along z, by 12 units per degree. At 15
        // degrees that is 180 units.
        if (absoluteAngle < maxAngle) {
            float zoomAmount = absoluteAngle * 12f;
            camera.translate(0.0f, 0.0f, zoomAmount);
            Log.info("galleryFlow", "-----zoomAmount=" + zoomAmount);
        }
        camera.rotateY(rotation);
        camera.getMatrix(imageMatrix);
        // The pre- and post-translate make the rotation turn around the child's own center instead
        // of its top-left corner.
        imageMatrix.postTranslate(imageWidth / 2f, imageHeight / 2f);
        imageMatrix.preTranslate(-(imageWidth / 2f), -(imageHeight / 2f));
        
        camera.restore();
    }
    
    /**
     * Inner method for getting absolute value of input value.
     * @param value Origin value.
     * @return Absolute value as float.
     */
    private float absoluteValue(float value) {
        return (value >= 0) ? value : -value;
    }
}
