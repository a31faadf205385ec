/*
 * All three fields are final and set once, but the pics list is stored as passed, not copied, so
 * later edits to that list still show through.
 */
package com.dalranix.three.repo.api;

import java.util.List;

/**
 * 拍照下单记录
 */
public class UploadCameraRequest {
    private final List<String> pics;
    private final String remark;
    private final String enterpriseId;

    public UploadCameraRequest(List<String> pics, String remark, String enterpriseId) {
        this.pics = pics;
        this.remark = remark;
        this.enterpriseId = enterpriseId;
    }
}
