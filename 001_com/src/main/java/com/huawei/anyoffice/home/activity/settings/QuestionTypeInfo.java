/*
 * Package-private holder for one question type: a title plus a selected flag that
 * QuestionTypeAdapter reads to show or hide the check icon.
 */
package com.huawei.anyoffice.home.activity.settings;

class QuestionTypeInfo {
    /**
     * 是否被选中
     */
    private boolean selected = false;

    /**
     * 问题标题
     */
    private String title = "";

    /**
     * 
     * <默认构造函数>
     */
    public QuestionTypeInfo() {
        // The no-argument form leaves the entry unselected with an empty title. Only selected can
        // change later, since title has no setter.
        super();
    }

    /**
     * 
     * <构造函数>
     */
    public QuestionTypeInfo(boolean selected, String title) {
        super();
        this.selected = selected;
        this.title = title;
    }

    /**
     * @return {返回是否选择标记}
     */
    public boolean isSelected() {
        return this.selected;
    }

    /**
     * 设置是否选择标记
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @return {返回title} {获取QuestionTypeInfo的title}
     */
    public String getTitle() {
        return this.title;
    }

}
