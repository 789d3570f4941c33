package app.auth;

/**
 * 认证监听器基类
 * 提供 onWarning 的默认空实现
 */
public abstract class BaseListener implements AuthListener {
    /**
     * 警告回调
     * 默认为空实现
     * 
     * @param i 警告码
     */
    public void onWarning(int i) {
        
    }
}
