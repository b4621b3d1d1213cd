/*
 * Slides a content child left over a strip of coloured icon items placed behind it, and keeps the
 * strip's width equal to the content's shift so the uncovered area is filled by the items. Touches
 * pass to children until a mostly horizontal move passes the touch slop; after that the layout
 * takes the gesture and the offset follows the finger within its limits. On release an animation
 * settles the row open, closed or fully swiped. Every offset change goes through setOffset. Only
 * one settleAnimator ever runs, because each new drag or animation cancels the old one.
 */
package com.velbetec.calrevio.accordionswipelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row whose content slides to the left to uncover action items on its right side. The first
 * child from the layout is the content. The items are built by updateRightViews from the colours
 * and icons set before; a click on one, or a full swipe when allowed, reports its index.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * The flag is false for every item here, since the layout builds only a right-side strip.
     */
    public interface OnSwipeItemClickListener {
        void onSwipeItemClick(boolean left, int index);
    }

    /**
     * Converted to pixels in the constructor; with density 2 each item is 144 px, so three items
     * open the row to 432 px.
     */
    private static final int ITEM_WIDTH_DP = 72;
    // A swipe past this share of the row width counts as a full swipe.
    private static final float FULL_SWIPE_RATIO = 0.6f;
    /**
     * Milliseconds, shared by settling, closing and the full-swipe slide.
     */
    private static final long SETTLE_DURATION = 200;

    private final LinearLayout rightLayout;
    private final int itemWidth;
    private final int touchSlop;

    /**
     * Null until onFinishInflate finds a child other than the strip; while it is null, canSwipe is
     * false and the row never moves.
     */
    private View contentView;
    private View[] rightViews = new View[0];
    /**
     * Colours and icons are only read by updateRightViews, so setting them has no visible effect
     * until it runs.
     */
    private int[] rightColors = new int[0];
    private int[] rightIcons = new int[0];
    private boolean swipeEnabled = true;
    private boolean canFullSwipeFromRight;
    /**
     * May be null; a click then only closes the row.
     */
    private OnSwipeItemClickListener onSwipeItemClickListener;

    // How far the content is moved, 0 when closed and negative when open.
    private float offset;
    /**
     * The finger position and offset at ACTION_DOWN; a drag moves the row by the finger's x
     * distance from downX, counted from startOffset.
     */
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;
    private ValueAnimator settleAnimator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemWidth = Math.round(ITEM_WIDTH_DP * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The strip starts with width 0, so none of it shows until setOffset widens it.
        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Added first, so the content drawn above it covers it until it slides away.
        addView(rightLayout, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child that is not the strip becomes the content; later children are ignored.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != rightLayout) {
                contentView = getChildAt(i);
                break;
            }
        }
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        onSwipeItemClickListener = listener;
    }

    /**
     * Disabling also snaps the row shut without animation.
     */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) {
            close();
        }
    }

    public void setCanFullSwipeFromRight(boolean canFullSwipe) {
        canFullSwipeFromRight = canFullSwipe;
    }

    public void setRightColors(int[] colors) {
        rightColors = colors;
    }

    public void setRightIcons(int[] icons) {
        rightIcons = icons;
    }

    public int[] getRightIcons() {
        return rightIcons;
    }

    public View[] getRightViews() {
        return rightViews;
    }

    /**
     * Builds one item per colour, with the icon of the same index, and closes the row.
     */
    public void updateRightViews() {
        rightLayout.removeAllViews();
        rightViews = new View[rightColors.length];
        for (int i = 0; i < rightColors.length; i++) {
            final ImageView item = new ImageView(getContext());
            item.setBackgroundColor(rightColors[i]);
            // A colour with no icon at its index gives a plain coloured item; icons beyond the
            // colour count are ignored.
            if (i < rightIcons.length) {
                item.setImageResource(rightIcons[i]);
            }
            item.setScaleType(ImageView.ScaleType.CENTER);
            final int index = i;
            item.setOnClickListener(v -> onItemClick(index));
            // Width 0 with weight 1 splits the strip evenly, so every item shrinks together during
            // a partial swipe.
            rightLayout.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            rightViews[i] = item;
        }
        close();
    }

    /**
     * The cancel comes first so a running animation cannot overwrite the 0 on its next frame; its
     * end action is skipped too.
     */
    private void close() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        setOffset(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                break;
            default:
                break;
        }
        // Children keep taps; once a horizontal drag starts, this layout takes over the gesture.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                // Claiming the down event lets this view receive the rest of a gesture that no
                // child took.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                if (dragging) {
                    // The target is clamped between -maxOffset and 0, so the content never moves
                    // right. For example, startOffset -432 and a finger 100 px to the right give
                    // -332.
                    float target = startOffset + event.getX() - downX;
                    setOffset(Math.max(-maxOffset(), Math.min(0, target)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                } else if (offset != 0) {
                    // A tap on an open row closes it.
                    animateTo(0, null);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canSwipe() {
        return swipeEnabled && contentView != null && rightViews.length > 0;
    }

    private void startDrag(MotionEvent event) {
        // A touch during a settle stops it, so the finger takes over from the current offset.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        downX = event.getX();
        downY = event.getY();
        startOffset = offset;
        dragging = false;
    }

    private void checkDragStart(MotionEvent event) {
        float dx = event.getX() - downX;
        // The move must pass the slop and be wider than it is tall, so vertical scrolls stay with
        // the parent.
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
            dragging = true;
            if (getParent() != null) {
                // Keeps ancestors such as a scrolling list from taking the rest of this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private float maxOffset() {
        // With full swipe the content can slide its whole width; otherwise only as far as the
        // items' combined width.
        return canFullSwipeFromRight ? getWidth() : itemWidth * rightViews.length;
    }

    /**
     * On release the row opens to show all items, closes, or, past the full-swipe share, clicks
     * the outermost item.
     */
    private void settle() {
        // On a 1080 px row with three 144 px items: -700 is past 648, so it full-swipes when
        // allowed; -300 is past 216, so it opens to -432; -100 closes.
        int menuWidth = itemWidth * rightViews.length;
        if (canFullSwipeFromRight && -offset > getWidth() * FULL_SWIPE_RATIO) {
            final int index = rightViews.length - 1;
            // The clicked item grows over the others while the row slides out.
            for (int i = 0; i < rightViews.length; i++) {
                rightViews[i].startAnimation(new WeightAnimation(i == index ? 1 : 0, rightViews[i]));
            }
            // The click fires only if the slide-out finishes without being cancelled.
            animateTo(-getWidth(), () -> onItemClick(index));
        } else if (-offset > menuWidth / 2f) {
            animateTo(-menuWidth, null);
        } else {
            animateTo(0, null);
        }
    }

    private void onItemClick(int index) {
        if (onSwipeItemClickListener != null) {
            onSwipeItemClickListener.onSwipeItemClick(false, index);
        }
        // Weights are reset only after the close animation ends uncancelled.
        animateTo(0, this::resetWeights);
    }

    private void resetWeights() {
        // Clearing the animation first stops any weight animation from overriding the restored
        // weight of 1.
        for (View view : rightViews) {
            view.clearAnimation();
            WeightUtils.setWeight(view, 1f);
        }
    }

    private void animateTo(float target, Runnable endAction) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        // The animation starts from the current offset, wherever the finger or an earlier
        // animation left it.
        settleAnimator = ValueAnimator.ofFloat(offset, target);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs after cancel, so this flag keeps an interrupted animation
            // from running its end action.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && endAction != null) {
                    endAction.run();
                }
            }
        });
        settleAnimator.start();
    }

    private void setOffset(float value) {
        offset = value;
        if (contentView != null) {
            contentView.setTranslationX(value);
        }
        ViewGroup.LayoutParams params = rightLayout.getLayoutParams();
        // The strip width mirrors the shift: offset -216 gives a 216 px strip.
        params.width = Math.round(-value);
        rightLayout.setLayoutParams(params);
    }
}
