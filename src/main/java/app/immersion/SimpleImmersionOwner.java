package app.immersion;

/**
 * ClassName: SimpleImmersionOwner    托管相关的生命周期的回调方法
 */
public interface SimpleImmersionOwner {

    /**
     * 当view已经初始化消息后 isImmersionEnable == true 时回调
     * <br>
     * 1.用户可见这个fragment
     * <br>
     * 2.第一次这个fragment有用户可见
     */
    void onImmersionReady();

    /**
     * Fragment是否可以触发 {@link #onImmersionReady()}
     * @return false 不可以 true 可以
     * 算是一个开关
     */
    boolean isImmersionEnabled();
}
