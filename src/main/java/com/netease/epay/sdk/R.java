package com.netease.epay.sdk;

public final class R {


}
