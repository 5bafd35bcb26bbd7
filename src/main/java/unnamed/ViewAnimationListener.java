/*
 * Merges the per-view events of an animation set into one start event and one end event for the
 * set's listener, passing null as the view.
 */
package unnamed;

import android.view.View;

class ViewAnimationListener extends AnimationCallback {

    /**
     * 关联的视图设置
     */
    final AnimationSet owner;

    /**
     * 用于标记动画首个启动事件是否已被调用
     */
    private boolean started = false;

    /**
     * 结束动画计数器, 用于标记当前存在的动画数量完成动画的次数
     */
    private int count = 0;

    ViewAnimationListener(AnimationSet owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(View view) {
        // 过滤重复的动画开始事件
        if (started) return;
        else started = true;

        AnimationListener callback = owner.listener;
        if (callback != null) {
            callback.onAnimationStart(null);
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        // The end event fires only when the end count reaches the set's current animation count,
        // so three animations need three end events.
        if (++count == owner.animations.size()) {
            AnimationListener callback = owner.listener;
            if (callback != null) {
                callback.onAnimationEnd(null);
            }
            reset();
        }
    }

    /**
     * Clearing both the count and the start flag lets a later run report its start and end again.
     */
    void reset() {
        count = 0;
        started = false;
        owner.release();
    }
}
