package app.auth;

/**
 * 认证监听器接口
 * 用于接收认证过程中的回调
 */
public interface AuthListener {
    /**
     * 完成回调
     * 
     * @param jSONObject 结果对象
     */
    void onComplete(Object jSONObject);

    /**
     * 取消回调
     */
    void onCancel();

    /**
     * 错误回调
     * 
     * @param uiError 包含错误信息的对象
     */
    void onError(AuthError uiError);
}
