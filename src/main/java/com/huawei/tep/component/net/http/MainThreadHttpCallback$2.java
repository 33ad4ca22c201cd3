package com.huawei.tep.component.net.http;
