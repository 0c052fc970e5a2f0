/*
 * Checks the two rules every server call rests on: ApiResponse.parse must report success only for
 * code 1000 and must reset its state on each parse, and CryptoUtils must turn a password into
 * lowercase hex filling whole 16-byte blocks and must decrypt it back.
 */
package com.solmelin.homeschool;

import static org.junit.Assert.*;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.util.CryptoUtils;

import org.junit.Test;

/** The rules every server call rests on: the reply envelope and the password encoding. */
public class ProtocolRulesTest {

    @Test
    public void replyIsSuccessOnlyWithCode1000AndHandsOnDataAndMsg() {
        ApiResponse response = new ApiResponse();
        // Here code is a JSON number, while the failing reply below gives it as a string, so both
        // forms go through parse.
        response.parse("{\"code\":1000,\"msg\":\"ok\",\"data\":{\"userId\":\"7\"}}");
        assertTrue(response.isSuccess());
        assertEquals("{\"userId\":\"7\"}", response.getData());
        response.parse("<html>502 Bad Gateway</html>"); // no stale success is left from the last reply
        assertFalse(response.isSuccess());
        assertNull(response.getData());

        response.parse("{\"code\":\"1001\",\"msg\":\"密码错误\"}");
        assertFalse(response.isSuccess());
        assertEquals("密码错误", response.getMsg());
    }

    @Test
    public void passwordIsSentAsHexOfWholeBlocksAndComesBack() {
        String hex = CryptoUtils.getInstance().encrypt("abc123");
        assertTrue(hex.matches("[0-9a-f]{32}"));
        // trim drops any padding that decrypt leaves after the text in the last block.
        assertEquals("abc123", CryptoUtils.getInstance().decrypt(hex).trim());
        // 17 ASCII characters need two 16-byte blocks, so 32 bytes and 64 hex digits; "abc123"
        // above fits in one block, giving 32 digits.
        assertEquals(64, CryptoUtils.getInstance().encrypt("0123456789abcdefg").length());
        // These characters take more than one byte each, so the round trip must keep multi-byte
        // text whole.
        assertEquals("密码abc", CryptoUtils.getInstance().decrypt(CryptoUtils.getInstance().encrypt("密码abc")).trim());
    }
}
