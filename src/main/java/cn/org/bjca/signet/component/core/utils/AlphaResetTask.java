/*
 * When run, sets the background alpha of the view held in an AnimationHolder back to fully opaque
 * (1.0).
 */
package cn.org.bjca.signet.component.core.utils;

/**
 * @desc 将透明度复位为1.0的任务
 *
 */
final class AlphaResetTask implements Runnable {
    private AnimationHolder holder;

    AlphaResetTask(AnimationHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        DialogUtil.setBackgroundAlpha(holder.view, 1.0f);
    }
}
