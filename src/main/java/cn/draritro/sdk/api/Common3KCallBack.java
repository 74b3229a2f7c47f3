package cn.draritro.sdk.api;

/**
 * Told when the user is real-name verified, with the user's age.
 */
public interface Common3KCallBack {
    /**
     * AccountActivity passes KkkService.mSession.age here after the real-name form.
     */
    void realNameOnFinish(int age);
}
