/*
 * Draws a 3x3 pattern grid and turns a finger gesture across its dots into a comma-separated
 * string of dot indices. onTouchEvent finds the dot under the finger with pointAt and appends new
 * dots to selectedPoints. On finger-up it either drops the gesture, marks it as an error, or
 * disables input and passes encodeSelection's string to the OnCompleteListener. onDraw lays out
 * the grid on its first call, and drawPattern paints each dot by its state and joins selected dots
 * with rotated line bitmaps. reset, reached directly or from a Timer task in clearAfter, empties
 * the selection and re-enables input; checkPassword and savePassword compare or store a SHA-256
 * digest in Gatewaypreferences.
 */
package com.huawei.anyoffice.home.activity.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.anyoffice.home.model.Gatewaypreferences;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 解锁控件
 * 
 */
public class LocusPassWordView extends View
{
    /**
     * Receives the encoded pattern when a gesture of at least passwordMinLength dots ends; the
     * view is already disabled by then and stays so until enable, clearAfter or scheduleClear
     * runs.
     */
    public interface OnCompleteListener
    {
        void onComplete(String _password);
    }
    
    /**
     * view宽
     */
    private float viewWidth = 0.0f;
    
    /**
     * view高
     */
    private float viewHeight = 0.0f;
    
    /**
     * 是否初始化
     */
    private boolean initialized = false;
    
    /**
     * 画笔
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    /**
     * 锁屏点
     */
    private Point[][] points = new Point[3][3];
    
    /**
     * 圆点图片宽度的一半，用于绘制偏移
     */
    private float pointOffset = 0.0f;
    
    /**
     * 存储当前选中了的点
     */
    private List<Point> selectedPoints = new ArrayList<Point>();
    
    /**
     * 是否是处于触摸状态
     */
    private boolean touching = false;
    
    /**
     * Milliseconds that scheduleClear passes to clearAfter; nothing assigns it, so it stays 0 and
     * scheduleClear clears at once.
     */
    private long clearDelay = 0;
    
    /**
     * 最小密码长度
     */
    private int passwordMinLength = 3;
    
    /**
     * 是否可操作
     */
    private boolean inputEnabled = true;
    
    /**
     * 绘制辅助类
     */
    private Matrix matrix = new Matrix();
    
    /**
     * 选中轨迹的透明度
     */
    private int pathAlpha = 50;
    
    /**
     * 计算图案总宽度时圆点间隙占圆点宽度的比例
     */
    private float scaleRatio = 0.618f;
    
    /**
     * 小圆原图
     */
    private Bitmap roundOriginal;
    
    /**
     * 点击之后的小圆图片
     */
    private Bitmap roundClick;
    
    /**
     * 点击错误的值图片
     */
    private Bitmap roundClickError;
    
    /**
     * 点与点之间的直线
     */
    private Bitmap lineBitmap;
    
    /**
     * 滑动到某个点之后绘制半圆
     */
    private Bitmap lineSemicircle;
    
    /**
     * 滑动到某个错误点之后绘制半圆
     */
    private Bitmap lineSemicircleError;
    
    /**
     * 点与点之间的错误直线
     */
    private Bitmap lineError;
    
    /**
     * 方向的箭头图标
     */
    private Bitmap arrowBitmap;
    
    /**
     * 回调接口
     */
    private OnCompleteListener completeListener;
    
    private String logTag = "LocusPassWordView";
    
    /**
     * 是否从最后选中的点向触摸位置画线段
     */
    boolean drawingToTouch = false;
    
    /**
     * 横坐标
     */
    float touchX;
    
    /**
     * 纵坐标
     */
    float touchY;
    
    /**
     * One Timer thread runs every clear scheduled by clearAfter; its tasks call reset off the UI
     * thread and so redraw with postInvalidate.
     */
    private Timer clearTimer = new Timer();
    
    /**
     * The pending clear, if any; a newer clearAfter or a finger-down cancels it so it cannot wipe
     * a later gesture.
     */
    private TimerTask clearTask = null;
    
    public LocusPassWordView(Context context)
    {
        super(context);
    }
    
    public LocusPassWordView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public LocusPassWordView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    /**
     * 根据纵、横坐标的偏移量计算角度
     * 
     * @param h 纵坐标的偏移量
     * @param v 横坐标偏移量
     * @return float float
     */
    private float distance(float h, float v)
    {
        // Returns the angle Utils.getDegrees gives for the two offsets; angleBetween picks their
        // order for each quadrant.
        return (float)Utils.getDegrees(h, v);
    }
    
    /**
     * 获取Point对象的状态值: 0 未选中状态、1 选中状态、2错误状态
     * 
     * @param point Point
     * @return int int
     */
    private int pointState(Point point)
    {
        // 2 means an already selected dot that is not the last one, once more than two dots are
        // selected. With 0,1,2 selected, dot 0 gives 2 and dot 2 gives 1, while with only 0,1
        // selected both give 1. onTouchEvent adds a dot only on 0 and draws the finger line on 2.
        if (selectedPoints.contains(point))
        {
            return selectedPoints.size() > 2 && selectedPoints.get(selectedPoints.size() - 1).index != point.index ? 2 : 1;
        }
        else
        {
            return 0;
        }
    }
    
    /**
     * 绘制图案,绘制分为两块，大圆点与圆点之间的直线
     * 
     * @param canvas
     */
    private void drawPattern(Canvas canvas)
    {
        // 绘制九点
        for (int i = 0; i < points.length; i++)
        {
            for (int j = 0; j < points[i].length; j++)
            {
                Point p = points[i][j]; // 拿到点坐标
                // state is 1 once selected, 2 after markError and 0 after reset; pointOffset, half
                // a dot width, centres each bitmap on the dot.
                if (p.state == 1)
                {
                    // 选中大圆点
                    canvas.drawBitmap(roundClick, p.x - pointOffset, p.y - pointOffset, paint);
                }
                else if (p.state == 2)
                {
                    // 错误大圆点
                    canvas.drawBitmap(roundClickError, p.x - pointOffset, p.y - pointOffset, paint);
                }
                else
                {
                    // 普通状态大圆点
                    canvas.drawBitmap(roundOriginal, p.x - pointOffset, p.y - pointOffset, paint);
                }
            }
        }
        if (selectedPoints.size() > 0) // 选中点大于0 绘制直线
        {
            // The shared paint is dimmed to pathAlpha only for the connectors, one per consecutive
            // pair of selected dots, and restored afterwards so the next frame's dots keep the
            // original alpha.
            int originalAlpha = paint.getAlpha(); // 画笔的透明度
            paint.setAlpha(pathAlpha); // 透明度
            Point a = selectedPoints.get(0);
            for (int i = 1; i < selectedPoints.size(); i++)
            {
                Point b = selectedPoints.get(i);
                drawConnector(canvas, a, b); // 绘制圆点之间的直线
                a = b;
            }
            if (drawingToTouch)
            {
                drawConnector(canvas, a, new Point((int)touchX, (int)touchY));
            }
            paint.setAlpha(originalAlpha); // 恢复画笔透明度
            pathAlpha = paint.getAlpha(); // 拿到画笔新的透明度
        }
    }
    
    /**
     * 绘制圆点间之间的直线
     * 
     * @param canvas
     * @param a 圆点
     * @param b 圆点
     */
    private void drawConnector(Canvas canvas, Point a, Point b)
    {
        // 圆点间的距离
        float w = (float)Utils.getDistance(a.x, a.y, b.x, b.y);
        // 所绘制图形需要旋转的角度
        float angle = angleBetween(a, b);
        // 旋转画布,以起点作为旋转中心
        canvas.rotate(angle, a.x, a.y);
        // 中间直线绘制
        if (a.state == 2)
        {
            // 矩阵缩放直线宽度到两点的间距
            float scale = (w - lineSemicircleError.getWidth()) / lineError.getWidth();
            // 绘制直线
            // 直线
            matrix.setScale(scale, 1);
            // 距离
            matrix.postTranslate(a.x, a.y - lineError.getHeight() / 2f);
            // 绘图
            canvas.drawBitmap(lineError, matrix, paint);
            // 绘制半圆
            // 半圆
            canvas.drawBitmap(lineSemicircleError, a.x + lineError.getWidth(), a.y - lineError.getHeight() / 2f, paint);
        }
        else
        {
            // 矩阵缩放直线宽度到两点的间距
            float scale = (w - lineSemicircle.getWidth()) / lineBitmap.getWidth();
            // 绘制直线
            matrix.setScale(scale, 1);
            // The canvas was rotated about a so the segment runs along the x axis; the line is
            // stretched to w minus the end-cap width and centred vertically on a. For example,
            // a=(100,100), b=(200,100), a 20 px cap and a 10 px line give angle 0 and scale
            // (100-20)/10 = 8, so the line covers x 100 to 180 and the cap covers 180 to 200. The
            // final rotate(-angle) undoes this before the next segment, since all segments share
            // one canvas.
            matrix.postTranslate(a.x, a.y - lineBitmap.getHeight() / 2f);
            canvas.drawBitmap(lineBitmap, matrix, paint);
            // 绘制半圆
            // 半圆
            canvas.drawBitmap(lineSemicircle, a.x + w - lineSemicircle.getWidth(), a.y - lineBitmap.getHeight() / 2f, paint);
        }
        // 绘制中间两点的连接的箭头
        // 箭头
        canvas.drawBitmap(arrowBitmap, a.x, a.y - arrowBitmap.getHeight() / 2f, paint);
        // 旋转画布
        canvas.rotate(-angle, a.x, a.y);
    }
    
    /**
     * 根据x，y坐标，获取图案中该坐标的点
     * 
     * @param x x坐标
     * @param y y坐标
     * @return Point Point
     */
    private Point pointAt(float x, float y)
    {
        // Returns the first of the nine dots, in index order, whose circle of radius pointOffset
        // contains the position truncated to int; returns null if none does or the grid is not
        // built yet.
        for (int i = 0; i < points.length; i++)
        {
            for (int j = 0; j < points[i].length; j++)
            {
                Point p = points[i][j];
                if (p != null)
                {
                    // 判断x，y是否在该点的范围内
                    if (Utils.isInCircle(p.x, p.y, pointOffset, (int)x, (int)y))
                    {
                        return p;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * 将选中点放入到集合中
     * 
     * @param p 点
     */
    private void addSelected(Point p)
    {
        selectedPoints.add(p);
    }
    
    /**
     * 初始化图案绘制过程中需要的相关参数
     */
    private void initLayout()
    {
        // Called from the first onDraw, when the view has its laid-out size; initialized is never
        // cleared, so a later size change keeps this layout.
        viewWidth = this.getWidth(); // 控件宽度,作为x轴的基准
        viewHeight = this.getHeight(); // 控件高度,作为y轴的基准
        
        // Grid width in dot widths: three dots, two 0.618 gaps and a half-dot margin on each side,
        // 5.236 in all.
        float cellMax = 3 + 2 * scaleRatio + 1; // 图案宽度相对圆点宽度的倍数
        
        roundOriginal = BitmapFactory.decodeResource(getResources(), R.drawable.locus_round_original);
        roundClick = BitmapFactory.decodeResource(getResources(), R.drawable.locus_round_click);
        roundClickError = BitmapFactory.decodeResource(getResources(), R.drawable.locus_round_click_error);
        lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.locus_line);
        lineSemicircle = BitmapFactory.decodeResource(getResources(), R.drawable.locus_line_semicircle);
        lineError = BitmapFactory.decodeResource(getResources(), R.drawable.locus_line_error);
        lineSemicircleError = BitmapFactory.decodeResource(getResources(), R.drawable.locus_line_semicircle_error);
        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.locus_arrow);
        
        // 圆点图片宽度
        float radius = roundOriginal.getWidth();
        
        // 手机的适配:宽高中的最小值
        float drawAreaWidth = viewWidth;
        // The grid uses a square of the shorter side, centred along the longer one; a 600x1000
        // view gets a 600 square starting at y 200.
        if (viewHeight < viewWidth)
        {
            drawAreaWidth = viewHeight; // 取高为基准点
        }
        
        float xStart = 0;
        float yStart = 0;
        if (viewWidth > viewHeight)
        {
            xStart = (viewWidth - drawAreaWidth) / 2;
        }
        else
        {
            yStart = (viewHeight - drawAreaWidth) / 2;
        }
        
        // These end up as the left and top edges of the first dot; firstX and firstY add half a
        // dot to reach its centre.
        float centerX;
        float centerY;
        // 图案能完整放下时居中显示
        if (radius * cellMax < drawAreaWidth)
        {
            // 居中留白
            float padding = (drawAreaWidth - radius * cellMax) / 2;
            // For example, a 600 square and 60 px dots give padding (600 - 314.16) / 2 = 142.92
            // and column centres 202.92, 300 and 397.08, so the middle dot sits at the square's
            // centre.
            centerX = xStart + (padding + radius / 2); // 起始坐标
            
            centerY = padding + radius / 2 + yStart;
        }
        else
        {
            // 对图片进行压缩
            float scale = drawAreaWidth * 1f / (cellMax * radius);
            // A square that is too small shrinks every bitmap by one factor so the grid fills it
            // exactly, e.g. 300 / (5.236 x 100), about 0.573, for 100 px dots in a 300 square.
            // Margins become half a scaled dot, and radius must follow because step, pointOffset
            // and the hit test all derive from it.
            roundOriginal = Utils.scaleBitmap(roundOriginal, scale);
            roundClick = Utils.scaleBitmap(roundClick, scale);
            roundClickError = Utils.scaleBitmap(roundClickError, scale);
            lineBitmap = Utils.scaleBitmap(lineBitmap, scale);
            lineSemicircle = Utils.scaleBitmap(lineSemicircle, scale);
            lineError = Utils.scaleBitmap(lineError, scale);
            lineSemicircleError = Utils.scaleBitmap(lineSemicircleError, scale);
            arrowBitmap = Utils.scaleBitmap(arrowBitmap, scale);
            radius = radius * scale;
            centerX = xStart + radius / 2;
            centerY = yStart + radius / 2;
        }
        
        // 第一个点的坐标与相邻点的间距
        float firstX = radius / 2 + centerX;
        float firstY = radius / 2 + centerY;
        // Centre-to-centre spacing: one dot plus the 0.618 gap counted in cellMax.
        float step = radius * 1.618f;
        
        // 左上角
        points[0][0] = new Point(firstX, firstY);
        // 上
        points[0][1] = new Point(firstX + step, firstY);
        // 右上
        points[0][2] = new Point(firstX + step * 2, firstY);
        // 中左
        points[1][0] = new Point(firstX, firstY + step);
        
        points[1][1] = new Point(firstX + step, firstY + step);
        
        points[1][2] = new Point(firstX + step * 2, firstY + step);
        
        points[2][0] = new Point(firstX, firstY + step * 2);
        
        points[2][1] = new Point(firstX + step, firstY + step * 2);
        
        points[2][2] = new Point(firstX + step * 2, firstY + step * 2);
        
        // Indices run 0 to 8 row by row, with the centre at 4, and are what encodeSelection writes
        // into the password.
        int _index = 0;
        for (Point[] _points : points)
        {
            for (Point p : _points)
            {
                p.index = _index++;
            }
        }
        // Half the final dot width, used to centre the bitmaps and as each dot's touch radius.
        pointOffset = radius / 2;
        
        initialized = true;
    }
    
    /**
     * 重置,点类的状态重置,已选点集合清空,面板活性
     */
    private void reset()
    {
        // In this class only selected dots get a non-zero state, so this restores the whole grid;
        // enable then lets the next gesture in after onTouchEvent disabled the view for the
        // listener.
        for (Point p : selectedPoints)
        {
            p.state = 0;
        }
        selectedPoints.clear();
        enable();
    }
    
    /**
     * 根据点的index编码密码
     */
    private String encodeSelection()
    {
        // Returns "" below passwordMinLength. Otherwise the top row then the centre builds
        // ",0,1,2,4", and deleteCharAt(0) removes the leading comma to give "0,1,2,4".
        String password = "";
        if (selectedPoints.size() >= passwordMinLength)
        {
            StringBuffer sb = new StringBuffer();
            for (Point p : selectedPoints)
            {
                sb.append(",");
                sb.append(p.index);
            }
            password = sb.deleteCharAt(0).toString();
        }
        return password;
    }
    
    /**
     * Every selected dot switches to the error images, and through drawConnector's a.state check
     * so does every segment drawn from it.
     */
    private void markError()
    {
        for (Point p : selectedPoints)
        {
            p.state = 2;
        }
    }
    
    /**
     * 计算从a点到b点的连线与水平方向的夹角，在0-360度之间。
     * 水平向右为0度，竖直向下为90度，水平向左为180度，竖直向上为270度。
     * 
     * @param a a点坐标
     * @param b b点坐标
     * @return float 所连线段与水平方向的夹角值(范围: 0~360)
     */
    public float angleBetween(Point a, Point b)
    {
        // Screen coordinates grow downward, so 90 is straight down. Axis-aligned cases return
        // fixed angles. Diagonals add or subtract Utils.getDegrees of the absolute offsets from a
        // quadrant base, with the argument order swapped between the right and left halves.
        // Coinciding points fall through to 0.
        float x1 = a.x;
        float y1 = a.y;
        float x2 = b.x;
        float y2 = b.y;
        if (x2 == x1)
        {
            if (y2 > y1)
            {
                return 90;
            }
            if (y2 < y1)
            {
                return 270;
            }
        }
        else if (y2 == y1)
        {
            if (x2 > x1)
            {
                return 0;
            }
            if (x2 < x1)
            {
                return 180;
            }
        }
        else if (x2 > x1)
        {
            if (y2 > y1)
            {
                return 0 + distance(Math.abs(y2 - y1), Math.abs(x2 - x1));
            }
            else if (y2 < y1)
            {
                return 360 - distance(Math.abs(y2 - y1), Math.abs(x2 - x1));
            }
        }
        else if (x2 < x1)
        {
            if (y2 > y1)
            {
                return 90 + distance(Math.abs(x2 - x1), Math.abs(y2 - y1));
            }
            else if (y2 < y1)
            {
                return 270 - distance(Math.abs(x2 - x1), Math.abs(y2 - y1));
            }
        }
        return 0;
    }
    
    /**
     * 激活控件
     */
    public void enable()
    {
        inputEnabled = true;
    }
    
    /**
     * 多少毫秒后清屏
     * 
     * @param delay long
     */
    public void clearAfter(final long delay)
    {
        // Any delay above 1 ms cancels a pending clear, dims the still-shown path to alpha 130 and
        // schedules reset after delay ms; smaller delays reset and redraw at once.
        if (delay > 1)
        {
            if (clearTask != null)
            {
                clearTask.cancel();
                Log.debug(logTag, "clearPassword cancel()");
            }
            pathAlpha = 130;
            postInvalidate();
            clearTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    reset();
                    postInvalidate();
                }
            };
            Log.debug(logTag, "clearPassword schedule(" + delay + ")");
            clearTimer.schedule(clearTask, delay);
        }
        else
        {
            reset();
            postInvalidate();
        }
    }
    
    /**
     * 检查密码
     * 
     * @param password String
     * @return boolean boolean
     */
    public boolean checkPassword(String password)
    {
        // True only if Utils.isPasswordValid accepts the pattern string and its EncryptTool
        // SHA-256 digest equals the stored one; the plain pattern is never stored or compared.
        return Utils.isPasswordValid(password) && EncryptTool.digestSHA256(password).equals(getPassword());
    }
    
    /**
     * 返回已保存的手势密码摘要
     * 
     * @return String String
     */
    private String getPassword()
    {
        return Gatewaypreferences.getInstance().getSimplePassword();
    }
    
    /**
     * 不激活控件
     */
    public void disable()
    {
        inputEnabled = false;
    }
    
    /**
     * 保存密码摘要并启用手势密码配置
     */
    public void savePassword(String _password)
    {
        // Does no validity check itself; it stores only the digest and sets the config flag and
        // its Native counterpart to 1.
        String password = EncryptTool.digestSHA256(_password);
        
        Gatewaypreferences.getInstance().setSimplePassword(password);
        Gatewaypreferences.getInstance().setSimplePasswordConfig(1);
        Gatewaypreferences.getInstance().setSimplePasswordConfigNative(1);
    }
    
    /**
     * With clearDelay at 0, this resets the selection and re-enables input immediately.
     */
    public void scheduleClear()
    {
        this.clearAfter(clearDelay);
    }
    
    /**
     * 取密码最小值
     * 
     * @return int 默认3
     */
    public int getPasswordMinLength()
    {
        return passwordMinLength;
    }
    
    /**
     * 绘制九宫格
     * 
     * @param canvas canvas
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        // 是否初始化绘制的相关参数
        if (!initialized)
        {
            initLayout();
        }
        
        drawPattern(canvas);
    }
    
    /**
     * getX getY 是针对与View的左上角为（0，0）点
     * onTouchEvent 是当用户在View上触发了屏幕事件时调用。event封装了所有用户事件，包括动作类型、位置、历史移动信息，时间戳等
     * ，具体看官方Android文档
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false while disabled leaves the event unconsumed. drawingToTouch is cleared on
        // every event, so the finger segment shows only during a move that is off every dot or
        // over an earlier dot.
        Point curr = null;
        boolean gestureUp = false;
        if (!inputEnabled)
        {
            // 控件不可操作时，不做点击响应
            return false;
        }
        this.drawingToTouch = false;
        float x = event.getX();
        float y = event.getY();
        
        switch (event.getAction())
        {
            // A press cancels a pending clear and wipes the old pattern. touching becomes true
            // only if the press lands on a dot, so gestures that start elsewhere ignore later
            // moves.
            case MotionEvent.ACTION_DOWN:
                // 按下
                if (this.clearTask != null)
                {
                    this.clearTask.cancel();
                    this.clearTask = null;
                    Log.debug(this.logTag, "touch cancel()");
                }
                
                this.reset();
                curr = this.pointAt(x, y);
                if (curr != null)
                {
                    touching = true; // 当前用户按下屏幕
                }
                break;
            case MotionEvent.ACTION_UP:
                // 抬起
                curr = this.pointAt(x, y);
                touching = false;
                gestureUp = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching)
                {
                    // 选中某个点,记录某个点
                    curr = this.pointAt(x, y);
                    if (curr == null)
                    {
                        this.drawingToTouch = true;
                        this.touchX = x;
                        this.touchY = y;
                    }
                }
            default:
                break;
        }
        
        // Only state 0 adds a dot, so each dot joins once; an earlier dot (2) just draws the
        // finger segment, and the last dot (1) changes nothing.
        if (!gestureUp && touching && curr != null) // 处于触摸状态和有选中某个点
        {
            int pointState = pointState(curr);
            if (pointState == 2)
            {
                this.drawingToTouch = true;
                this.touchX = x;
                this.touchY = y;
            }
            if (pointState == 0) // 去重，只加入未选中的点
            {
                curr.state = 1; // 该点的图案点被选中
                this.addSelected(curr); // 将选中的点放到集合里面
            }
        }
        
        if (gestureUp) // 落点
        {
            // With the default minimum of 3, one dot is dropped silently, two are marked as an
            // error and cleared, and three or more go to the listener. With no listener set, a
            // long enough pattern stays drawn and input stays enabled.
            if (selectedPoints.size() == 1)
            {
                reset();
            }
            else if (selectedPoints.size() < passwordMinLength && selectedPoints.size() > 0)
            {
                markError();
                this.scheduleClear();
            }
            else if (this.completeListener != null && selectedPoints.size() >= passwordMinLength)
            {
                // Disabled before the callback so no touch alters the selection; the listener has
                // to re-enable the view, for example by calling scheduleClear.
                this.disable();
                this.completeListener.onComplete(this.encodeSelection());
            }
        }
        this.postInvalidate(); // 强制重绘界面
        return true; // 消费当前Touch事件
    }
    
    public void setOnCompleteListener(OnCompleteListener listener)
    {
        this.completeListener = listener;
    }
    
    public void setPasswordMinLength(int length)
    {
        this.passwordMinLength = length;
    }
}
