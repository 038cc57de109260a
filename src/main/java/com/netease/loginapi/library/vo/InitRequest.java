/*
 * Builds the initialization request that hands the server a fresh AES key. The constructor
 * generates the key and RSA-encrypts it with the server public key into pinfo. It also signs the
 * product, a fixed literal, the unique ID and a timestamp with the client private key, and stores
 * ctt and sign in the parameters. sortParams() then puts product and pinfo ahead of params through
 * ParamComparator. Any failure while building becomes ApiException 1006.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.library.RequestParams;
import com.netease.loginapi.util.AesUtil;
import com.netease.loginapi.util.RsaUtil;
import com.netease.loginapi.util.StringUtil;
import com.netease.urs.android.http.utils.parameter.ParamSorter;
import com.netease.urs.android.http.utils.parameter.annotation.Param;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Collections;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 初始化请求
 * 
 */

public class InitRequest extends RequestParams 
		implements ParamSorter {

    
    @Param(name = "product")
    //产品标识
    private String product;
    @Param(name = "pinfo")
    //加密的AesKey信息
    private String pinfo;

    private transient long timestamp;
    private transient String uniqueId;

    public InitRequest() {
        super(true);
        disableIdCheck().setId((String) null); //Init时不携带id参数
        // The timestamp and unique ID are fixed before signing, so the signed text and the ctt
        // value sent later match.
        timestamp = System.currentTimeMillis();
        uniqueId = getParam("uniqueID");
        try {
            // The key must be set before buildPinfo(), which encrypts getKey().
            setKey(AesUtil.generateKey());
            product = NEConfig.getProduct();
            pinfo = buildPinfo();
            put("ctt", timestamp);
            put("sign", buildSign());
        } catch (Exception e) {
            // Checked failures from the crypto and encoding calls end up here, with their message
            // appended.
            throw new ApiException(1006, "无法创建Init参数:" + e.getMessage());
        }
    }

    private String buildSign() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append(product)
                .append("1.4.5")
                .append(uniqueId)
                .append(timestamp);
        // Example: product "p", unique ID "u" and timestamp 1000 give the signed text
        // "p1.4.5u1000". Whitespace is stripped from the signature before it is URL-encoded as
        // UTF-8.
        return URLEncoder.encode(StringUtil.removeWhitespace(RsaUtil.sign(NEConfig.getURSClientPrivateKey(), sb.toString())), "utf-8");
    }

    private String buildPinfo() throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        //构造原始数据：4位随机字符+AesKey
        String s = StringUtil.randomString(4) + getKey();
        //Rsa加密数据
        String encrypt = RsaUtil.rsaEncrypt(s.getBytes(), NEConfig.getURSServerPublicKey());
        // Whitespace is stripped from the encrypted text before it is sent.
        return StringUtil.removeWhitespace(encrypt);
    }

    @Override
    public List sortParams(final List out) {
        String[] OrderedParams = {"product", "pinfo", "params"};
        // Sorts the list in place by each name's position in OrderedParams, so product comes
        // before pinfo and pinfo before params.
        Collections.sort(out, new ParamComparator(this, OrderedParams));
        return out;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("product:")
                .append(product)
                .append("\n")
                .append("pinfo")
                .append(pinfo)
                .append("\n")
                .append(super.toString());
        return sb.toString();
    }
}
