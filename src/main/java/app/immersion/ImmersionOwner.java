package app.immersion;

/**
 * ClassName: ImmersionOwner
 * Description:   采用委托模式处理fragment中的可见状态的接口。 可见状态的回调。
 */
public interface ImmersionOwner {


    /**
     * Fragment是否开始初始化
     * @return true:开启
     * false:不开启
     */
    boolean isImmersionEnabled();

    /**
     * 懒加载
     */
    void onLazyLoad();


    //Callback
    void onVisibleToUser();

    //Callback
    void onInvisibleToUser();

    //Callback
    void onFirstVisible();


    //Callback
    void onImmersionReady();


}
