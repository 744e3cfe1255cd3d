/*
 * Vertical list of PeerEntry rows, read in key order from a concurrent sorted map, with drag
 * scrolling and tap selection. setBounds must run first, because it sets geometry and paints and
 * creates an empty map. setItems then swaps in data and recomputes maxScroll. draw writes each
 * entry's index in drawing order, which the ACTION_UP branch of onTouch uses to return the tapped
 * entry. During a drag, clampedScroll derives the live offset from touchStart, lastTouch and
 * scrollOffset, and release commits it to scrollOffset.
 */
package game.render;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;

import java.util.concurrent.ConcurrentSkipListMap;

import app.layout.UiLayout;
import app.talkie.protocol.PeerEntry;
import sprite.AnimationSprite;
import sprite.SpritePaint;

/**
 * 滚动列表控件精灵。
 *
 * 提供触摸滚动 + 条目选择 + 列表渲染。
 */
public final class ScrollList extends AnimationSprite {
    /** 条目映射（按键排序） */
    public ConcurrentSkipListMap items;
    /** 当前选中索引 */
    public int selectedIndex = -1;
    /** 每条高度 */
    public int rowHeight;
    /** 当前滚动偏移 */
    public int scrollOffset;
    /** 最大滚动量 */
    public int maxScroll;
    /** 触摸起始 Y */
    public int touchStart;
    /** 触摸末 Y */
    public int lastTouch;
    /**
     * Centre and half sizes derived in setBounds; the drawBox calls pass them as a centre point
     * and half extents.
     */
    public int centerX, centerY, halfWidth, halfHeight;
    public SpritePaint backPaint, shadowPaint, labelPaint, outlinePaint, arrowPaint;
    /**
     * Read once from screen.scaleX here and used only for the paints built in setBounds.
     */
    public final float scale;
    /** 控件宽高 */
    public int itemWidth, itemHeight;

    public ScrollList(GameBean bean) {
        super(bean);
        this.scale = bean.screen.scaleX;

    }

    public final void draw(Canvas canvas) {
        // Only state 1 is visible; other states draw nothing.
        if (this.state != 1) return;

        // 5px 阴影
        drawBox(canvas, this.centerX, this.centerY,
            this.halfWidth + 5, this.halfHeight + 5, this.shadowPaint);

        // 裁剪到控件区域后绘制白色背景面板
        int left = this.x, top = this.y;
        int width = this.itemWidth, height = this.itemHeight;
        float scaleX = this.metrics.scaleX, scaleY = this.metrics.scaleY;
        canvas.save();
        // The clip is in pixels (layout units times scale), so rows scrolled past the top or
        // bottom are cut off; the final restore removes it.
        canvas.clipRect(left * scaleX, top * scaleY, left * scaleX + width * scaleX, top * scaleY + height * scaleY);
        drawBox(canvas, this.centerX, this.centerY,
            this.halfWidth, this.halfHeight, this.backPaint);

        // 渲染每个条目，选中项半透明
        int idx = 0;
        for (Object peerObj : this.items.values()) {
            PeerEntry entry = (PeerEntry) peerObj;
            // Rewritten on every draw, so a tap maps to the order last painted, not to map keys.
            entry.index = idx; // 记录绘制序号，供触摸时匹配
            String label = entry.letters;
            int rowX = this.centerX;
            // Row centre; e.g. y 200, rowHeight 100, idx 2, scroll 50 gives 200+200+50-50 = 400.
            // Using clampedScroll lets rows follow the finger mid-drag.
            int rowY = this.y + this.rowHeight * idx + this.rowHeight / 2
                - this.clampedScroll();
            // Built once per entry from its avatar, then reused on later draws.
            if (entry.paint == null) {
                entry.paint = new SpritePaint(entry.avatar);
                entry.paint.kind = 1;
            }
            SpritePaint paint = entry.paint;
            // The pressed row drops to alpha 125 while the others stay opaque.
            paint.setAlpha(this.selectedIndex == idx ? 125 : 255);
            drawBox(canvas, rowX, rowY, this.halfWidth, this.rowHeight / 2, paint);
            // The white 15-px stroke goes first and the fill on top, giving the label a white
            // border.
            drawText(canvas, label, rowX, rowY, this.outlinePaint);
            drawText(canvas, label, rowX, rowY, this.labelPaint);
            // A one-unit-high box at the row's bottom edge serves as the row separator.
            drawBox(canvas, (float) rowX, (float) (rowY + this.rowHeight / 2),
                (float) this.halfWidth, 1.0F, this.arrowPaint);
            idx++;
        }

        // 列表为空时显示提示文字
        if (this.items.size() == 0) {
            for (int ti = 0; ti < UiLayout.roomTexts.length; ti++) {
                drawText(canvas, UiLayout.roomTexts[ti],
                    UiLayout.gridPointsAlt[ti][0], UiLayout.gridPointsAlt[ti][1], getPaint(21));
                drawText(canvas, UiLayout.roomTexts[ti],
                    UiLayout.gridPointsAlt[ti][0], UiLayout.gridPointsAlt[ti][1], getPaint(20));
            }
        }
        canvas.restore();
    }

    /** 按键查找条目编号，找不到时返回 -1 */
    public final int indexOfKey(String val) {
        for (Object peerObj : this.items.values()) {
            PeerEntry peer = (PeerEntry) peerObj;
            // Returns id, not the drawn index, of the first entry in key order whose address
            // equals val.
            if (peer.address.equals(val)) return peer.id;
        }
        return -1;
    }

    /** 初始化控件参数 */
    public final void setBounds(int rowH, int[] rect) {
        // rect is {x, y, width, height} in layout units.
        this.x = rect[0];
        this.y = rect[1];
        this.itemWidth = rect[2];
        this.itemHeight = rect[3];
        this.rowHeight = rowH;
        this.halfWidth = this.itemWidth / 2;
        this.halfHeight = this.itemHeight / 2;
        this.centerX = this.x + this.halfWidth;
        this.centerY = this.y + this.halfHeight;
        float s = this.scale;
        this.backPaint = new SpritePaint(255, 255, 255, 255);
        this.backPaint.kind = 1;
        this.shadowPaint = new SpritePaint(s, 0, 0, 0, 0);
        this.shadowPaint.kind = 1;
        this.arrowPaint = new SpritePaint(s, 0, 0, 0, 0);
        this.arrowPaint.kind = 1;
        // Any earlier items are dropped here, so setItems must follow each call to setBounds.
        this.items = new ConcurrentSkipListMap();
        this.setBounds(new int[]{0, 0, this.itemWidth, this.itemHeight});
        // 文字大小比行高小 30
        int fSize = rowH - 30;
        this.labelPaint = new SpritePaint(s, 0, 0, 0, fSize);
        this.labelPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        this.outlinePaint = new SpritePaint(s, 0, 0, 0, fSize);
        this.outlinePaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        this.outlinePaint.setARGB(255, 255, 255, 255);
        this.outlinePaint.setStyle(android.graphics.Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(15);
    }

    /** 触摸事件：按下/滑动/抬起。返回选中的条目（null 表示无选中项）*/
    public final PeerEntry onTouch(int x, int y, int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            // Every press clears the selection, so a press outside the list leaves nothing
            // selected.
            this.selectedIndex = -1;
            if (this.contains(x, y)) {
                this.lastTouch = this.touchStart = y;
                // Converts to content-relative y. For example, y 450, top 200 and scroll 50 give
                // 300, and with rowHeight 100 the loop stops at i=3. A point past the last row
                // leaves -1.
                int idx = y - this.y + this.scrollOffset;
                for (int i = 0; i < this.items.size(); ++i) {
                    if (idx < this.rowHeight * (i + 1)) {
                        this.selectedIndex = i;
                        break;
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // touchStart above 0 serves as the "drag in progress" flag set by a press inside the
            // list.
            if (this.touchStart > 0) {
                // The selection is cancelled once the list has scrolled or the finger has moved
                // more than half a row. This check reads lastTouch before it is updated below, so
                // it trails the finger by one event.
                if (this.clampedScroll() != 0 || Math.abs(this.touchStart - this.lastTouch) > this.rowHeight / 2) {
                    this.selectedIndex = -1;
                }
                this.lastTouch = y;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (this.touchStart > 0) {
                // Recording the release point first makes the final drag distance count in the
                // committed offset.
                this.lastTouch = y;
                this.scrollOffset = this.clampedScroll();
                // With both zero, clampedScroll reduces to the clamped scrollOffset while idle.
                this.lastTouch = this.touchStart = 0;
            }
            // 返回绘制序号与选中索引一致的条目
            int selIdx = this.selectedIndex;
            // Falls through to null when no drawn index equals selectedIndex.
            for (Object objp : this.items.values()) {
                PeerEntry entry = (PeerEntry) objp;
                if (entry.index == selIdx) return entry;
            }
        }
        return null;
    }

    /** 计算 clamp 后的滚动偏移量 */
    public final int clampedScroll() {
        // Dragging up (touchStart above lastTouch) increases the offset. For example, 500 - 420 +
        // 30 = 110, which is then limited to 0..maxScroll.
        int offset = this.touchStart - this.lastTouch + this.scrollOffset;
        if (offset > this.maxScroll) {
            offset = this.maxScroll;
        } else if (offset < 0) {
            offset = 0;
        }
        return offset;
    }

    /** 重新计算滚动范围上限 */
    public final void updateMaxScroll() {
        int contentHeight = this.rowHeight * this.items.size();
        // For example, rowHeight 100, 8 items and itemHeight 600 give 800 - 600 = 200; content
        // that fits gives 0.
        this.maxScroll = this.itemHeight < contentHeight ? contentHeight - this.itemHeight : 0;
    }

    /** 更新列表数据 */
    public final void setItems(ConcurrentSkipListMap peers) {
        // The map is kept by reference, so later changes to it do not update maxScroll until this
        // runs again.
        this.items = peers;
        this.updateMaxScroll();
    }
}
