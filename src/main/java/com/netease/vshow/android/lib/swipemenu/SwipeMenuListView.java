/*
 * Turns each list row into a horizontal strip whose right part is a menu of buttons, revealed by
 * scrolling the row left. setAdapter wraps the app's adapter in MenuAdapter, which builds a
 * RowLayout per row once, asks the SwipeMenuCreator for its buttons, and recycles rows by swapping
 * only their content. onTouchEvent decides on each gesture whether it is a horizontal swipe on a
 * row. If it is, it slides that row itself and keeps the event from the list; otherwise the list
 * scrolls and clicks as usual. At most one row is tracked as open.
 */
package com.netease.vshow.android.lib.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left to uncover a menu of buttons (built per row view type by a
 * {@link SwipeMenuCreator}); a tap on a button goes to the {@link OnSwipeItemClickListener}.
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator menuCreator;
    private OnSwipeItemClickListener itemClickListener;
    private OnSwipeStateListener stateListener;
    /**
     * Distance in pixels a finger must move before a drag counts as a swipe rather than a tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Adapter position under the last down, or -1 when the touch missed every row.
     */
    private int touchPosition = -1;
    /**
     * The row under the last down. It is null over a header, a footer or empty space, and then no
     * swipe starts.
     */
    private RowLayout touchRow;
    /**
     * The one row left with its menu showing, if any; cleared whenever that row is closed here.
     */
    private RowLayout openRow;
    /**
     * True from the move that passes the slop until the up or cancel that ends the gesture.
     */
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnSwipeItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row the list asks for comes through MenuAdapter, which is what gives it a menu;
        // null passes through to clear the adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // pointToPosition counts header rows too, and subtracting the first visible
                // position turns it into a child index.
                touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                View child = touchPosition < 0 ? null : getChildAt(touchPosition - getFirstVisiblePosition());
                touchRow = child instanceof RowLayout ? (RowLayout) child : null;
                // Touching another row, or outside any row, closes the open one first. Touching
                // the open row itself leaves it open so it can be dragged shut.
                if (openRow != null && openRow != touchRow) {
                    openRow.close();
                    openRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - ev.getX();
                // A swipe starts only on a row, past the slop, and when the move is more
                // horizontal than vertical, so list scrolling keeps working. A move of 20 px left
                // and 30 px down stays a scroll.
                if (!swiping && touchRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    if (stateListener != null) {
                        stateListener.onSwipeStart(touchPosition);
                    }
                }
                if (swiping) {
                    // dx is positive for a leftward move, and an open row starts from its full
                    // menu width. Dragging right by 30 px on a 200 px menu gives 170; slide clamps
                    // the result to 0 through the menu width.
                    touchRow.slide((int) dx + (touchRow == openRow ? touchRow.menuWidth() : 0));
                    // Returning without calling super keeps the list from scrolling or pressing
                    // the row during the swipe.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Past half the menu it snaps open, otherwise shut. With a 200 px menu, a
                    // scroll of 101 opens and 100 closes.
                    boolean open = touchRow.getScrollX() > touchRow.menuWidth() / 2;
                    if (open) {
                        touchRow.open();
                        openRow = touchRow;
                    } else {
                        touchRow.close();
                        openRow = null;
                    }
                    if (stateListener != null) {
                        // closed is true when the row snapped shut.
                        stateListener.onSwipeEnd(touchPosition, !open);
                    }
                    // Sends the list a cancel built from this event, so it drops any press or
                    // pending click left from the down. The copy is recycled after use, as obtain
                    // requires.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        // Anything a swipe did not take, including every down, goes on to ListView's usual
        // scrolling and clicking.
        return super.onTouchEvent(ev);
    }

    /** One row: the adapter's view with the menu laid out to its right, uncovered by scrolling. */
    final class RowLayout extends LinearLayout {
        /**
         * Holds one button per menu item, in item order; that order is the index passed to the
         * listener.
         */
        final LinearLayout menuView;
        final SwipeMenu menu;
        /**
         * Adapter position last bound by MenuAdapter.getView. It is read when a button is clicked,
         * so it stays current for recycled rows.
         */
        int position;

        RowLayout(Context context, View content, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            setOrientation(HORIZONTAL);
            // onMeasure replaces this width with the row's own width on every pass.
            addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT));
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.items.size(); i++) {
                menuView.addView(buttonFor(context, menu.items.get(i), i));
            }
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        View content() {
            // The content is always child 0 and the menu child 1; getView swaps content in at
            // index 0 to keep it that way.
            return getChildAt(0);
        }

        private View buttonFor(Context context, SwipeMenuItem item, final int index) {
            LinearLayout button = new LinearLayout(context);
            button.setGravity(Gravity.CENTER);
            button.setOrientation(VERTICAL);
            // Each button is exactly its item's width and the full row height.
            button.setLayoutParams(new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            button.setBackground(item.background);
            if (item.icon != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(item.icon);
                button.addView(icon);
            }
            if (item.title != null) {
                TextView title = new TextView(context);
                title.setText(item.title);
                title.setGravity(Gravity.CENTER);
                title.setTextSize(item.titleSize);
                title.setTextColor(item.titleColor);
                button.addView(title);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No listener counts as false, so the menu then closes after any tap.
                    boolean keepOpen = itemClickListener != null
                            && itemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        close();
                        // Clears the list's open-row record only when it points at this row, since
                        // another row may be the open one.
                        if (openRow == RowLayout.this) {
                            openRow = null;
                        }
                    }
                }
            });
            return button;
        }

        /**
         * Summed from the items on each call. Buttons of 120 and 80 px give 200, the furthest the
         * row can scroll.
         */
        int menuWidth() {
            int w = 0;
            for (SwipeMenuItem item : menu.items) {
                w += item.width;
            }
            return w;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // the content takes the whole row width; the menu lies beyond the right edge
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Forces the content to the list's width each pass, so it fills the visible row
            // whatever width the adapter's view asked for.
            content().getLayoutParams().width = width;
            // Children are measured as wide as content plus menu, so both get laid out side by
            // side.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width + menuWidth(), MeasureSpec.EXACTLY), heightMeasureSpec);
            // Only the visible width is reported to the list, and the menu stays beyond the right
            // edge until scrollX brings it in. With a 720 px list and a 200 px menu, the children
            // span 920 px and the row reports 720.
            setMeasuredDimension(width, getMeasuredHeight());
        }

        void slide(int x) {
            // Clamped to 0 through the menu width, so the row never scrolls right of its start or
            // past the last button.
            scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
        }

        void open() {
            scrollTo(menuWidth(), 0);
        }

        void close() {
            scrollTo(0, 0);
        }
    }

    /** Wraps each row of the app's adapter in a {@link RowLayout} with the menu of its view type. */
    final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row;
            // Only views this adapter built are reused; any other convertView is ignored and a new
            // row is built.
            if (convertView instanceof RowLayout) {
                row = (RowLayout) convertView;
                // A recycled row may still be scrolled open from its last position, so it is shut
                // before it shows new data.
                row.close();
                // The app's adapter gets its own earlier view back as the convertView, as the
                // usual recycling contract expects.
                View content = adapter.getView(position, row.content(), parent);
                // If the app returned a different view, it replaces the old content at index 0 so
                // content() still finds it.
                if (content != row.content()) {
                    row.removeViewAt(0);
                    row.addView(content, 0, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            } else {
                // The menu is built once per new row, from the view type of the position it is
                // first made for. Recycled rows keep their menu, which holds because ListView only
                // recycles a view into a position of the same view type.
                SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new RowLayout(parent.getContext(), adapter.getView(position, null, parent), menu);
            }
            // Set on both paths, so button clicks report the position now shown.
            row.position = position;
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // This and the methods below pass straight to the wrapped adapter, so counts, ids,
            // view types and data-change notices are the app's own.
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
