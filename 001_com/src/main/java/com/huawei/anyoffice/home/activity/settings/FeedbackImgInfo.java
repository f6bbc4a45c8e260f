package com.huawei.anyoffice.home.activity.settings;

/**
 * Image info for feedback
 */
class FeedbackImgInfo {
    /** Whether selected or not*/
    private boolean selected = false;
    /** Image path*/
    private String path = "";
    
    /**
     *  Constructor
     * @param selected selected or not
     * @param path Image path
     */
    public FeedbackImgInfo(boolean selected, String path) {
        super();
        // No setters exist, so both values are fixed once constructed.
        this.selected = selected;
        this.path = path;
    }

    /**
     *  Is selected 
     * @return whether selected
     */
    public boolean isSelected() {
        return selected;
    }
    
    /**
     *  return Image path
     * @return path
     */
    public String getPath() {
        return path;
    }

}
