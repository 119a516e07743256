// Stand-in for the in-house swipe menu library swipe (not served): the adapter of a
// SwipeMenuRecyclerView: onCreateItemView() makes a row's content view, onCreateViewHolder(View)
// its holder. Each row holds the content at full width and the menu that the list's creator fills
// to its right; a swipe left opens the menu, and a tap on a menu item goes to the list's listener.
package swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class SwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** The content view of a row. */
    public abstract View onCreateItemView(ViewGroup parent, int viewType);

    /** The holder of a row; view is the whole row, content and menu. */
    public abstract VH onCreateViewHolder(View view, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Row row = new Row(parent.getContext(), onCreateItemView(parent, viewType));
        // (View) picks the holder maker above, not this method.
        final VH holder = onCreateViewHolder((View) row, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            final SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) parent;
            if (list.menuCreator != null) {
                SwipeMenu left = new SwipeMenu();
                SwipeMenu right = new SwipeMenu();
                list.menuCreator.onCreateMenu(left, right, viewType);
                for (int n = 0; n < right.items.size(); n++) {
                    final int menuPosition = n;
                    row.addMenuItem(right.items.get(n)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (list.menuItemClickListener != null) {
                                list.menuItemClickListener.onItemClick((Row) holder.itemView, holder.getAdapterPosition(), menuPosition, -1);
                            }
                        }
                    });
                }
            }
        }
        return holder;
    }

    /** A row: the content at full width, then the menu items, revealed by scrolling left. */
    static class Row extends ViewGroup implements SwipeMenuBridge {
        private final View content;
        private final int touchSlop;
        private float downX;
        private float downY;
        private int downScroll;
        private boolean dragging;

        Row(Context context, View content) {
            super(context);
            this.content = content;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, content.getLayoutParams() == null
                    ? LayoutParams.WRAP_CONTENT : content.getLayoutParams().height));
        }

        View addMenuItem(SwipeMenuItem item) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(item.text);
            view.setTextColor(item.textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            if (item.background != 0) {
                view.setBackgroundResource(item.background);
            }
            addView(view, new LayoutParams(item.width, item.height));
            return view;
        }

        private int menuWidth() {
            int width = 0;
            for (int n = 1; n < getChildCount(); n++) {
                width += getChildAt(n).getMeasuredWidth();
            }
            return width;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            int height = content.getMeasuredHeight();
            for (int n = 1; n < getChildCount(); n++) {
                LayoutParams params = getChildAt(n).getLayoutParams();
                getChildAt(n).measure(MeasureSpec.makeMeasureSpec(Math.max(0, params.width), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(params.height < 0 ? height : params.height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int left = 0;
            for (int n = 0; n < getChildCount(); n++) {
                View child = getChildAt(n);
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            }
        }

        @Override
        public void closeMenu() {
            scrollTo(0, 0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                downScroll = getScrollX();
                dragging = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
                float dx = ev.getX() - downX;
                dragging = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && menuWidth() > 0;
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    onInterceptTouchEvent(ev);
                    super.onTouchEvent(ev);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && onInterceptTouchEvent(ev)) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (dragging) {
                        scrollTo((int) Math.max(0, Math.min(menuWidth(), downScroll + downX - ev.getX())), 0);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                        return true;
                    }
                    break;
            }
            return super.onTouchEvent(ev);
        }
    }
}
