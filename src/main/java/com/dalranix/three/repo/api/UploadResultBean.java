package com.dalranix.three.repo.api;

/**
 * 文件上传结果
 */
public class UploadResultBean {
}
