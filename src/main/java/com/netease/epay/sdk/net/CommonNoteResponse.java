/*
 * Adds no fields, so only the base retcode, retdesc and json are available.
 */
package com.netease.epay.sdk.net;

/**
 * 公共说明（get_common_note.htm）的回包
 */
public class CommonNoteResponse extends BaseResponse {

    public CommonNoteResponse(String content) {
        super(content);
    }
}
