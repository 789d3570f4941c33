package app.auth;

/**
 * 认证错误信息类
 * 用于封装认证过程中的错误信息
 */
public final class AuthError {
    /** 错误详情 */
    public final String errorDetail;
    
    /** 错误码 */
    public final int errorCode;
    
    /** 错误信息 */
    public final String errorMsg;

    /**
     * 构造函数
     * 
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param errorDetail 错误详情
     */
    public AuthError(int errorCode, String errorMsg, String errorDetail) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    /**
     * 转换为字符串
     * 格式化错误信息
     * 
     * @return 格式化后的错误信息字符串
     */
    @Override
    public final String toString() {
        // Concatenation prints a null errorMsg or errorDetail as the text null instead of
        // throwing.
        return "errorCode: " + this.errorCode + ", errorMsg: " + this.errorMsg + ", errorDetail: " + this.errorDetail;
    }
}
