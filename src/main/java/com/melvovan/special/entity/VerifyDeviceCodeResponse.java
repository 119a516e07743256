/*
 * Extends Result, parameterized with itself, and adds no fields of its own.
 */
package com.melvovan.special.entity;

import com.melvovan.special.entity.response.Result;

public class VerifyDeviceCodeResponse extends Result<VerifyDeviceCodeResponse> {
    /*data为空*/
}
