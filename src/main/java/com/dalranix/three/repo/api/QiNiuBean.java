/*
 * Holds one read-only token string, null unless set reflectively.
 */
package com.dalranix.three.repo.api;

/**
 * 系统配置：图片上传凭证
 */
public class QiNiuBean {
    private String qiniuUpToken;

    public String getQiniuUpToken() {
        return qiniuUpToken;
    }
}
