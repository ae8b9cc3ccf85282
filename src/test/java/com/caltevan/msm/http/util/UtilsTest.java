/*
 * Calls Utils' checks and parsers directly; the URLs name port 1, but nothing is sent. Each check
 * is expected to stop at the first failing field and name it in the remark, so the tests fix
 * faults one at a time and watch the reported field move on.
 */
package com.caltevan.msm.http.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltevan.msm.http.vo.Msgtexts;
import com.caltevan.msm.http.vo.MsmBalance;
import com.caltevan.msm.http.vo.MsmPkg;
import com.caltevan.msm.http.vo.MsmSingle;
import com.caltevan.msm.http.vo.ResultMsg;

import java.math.BigDecimal;

import org.junit.Test;

public class UtilsTest {

	private static void assertFails(String remark, ResultMsg rst) {
		assertFalse(rst.isResult());
		assertEquals(remark, rst.getRemark());
	}

	private static Msgtexts text(String phone, String context) {
		Msgtexts msgtexts = new Msgtexts();
		msgtexts.setPhone(phone);
		msgtexts.setContext(context);
		return msgtexts;
	}

	private static MsmPkg pkg() {
		MsmPkg msmPkg = new MsmPkg();
		msmPkg.setSendurl("http://127.0.0.1:1/send");
		msmPkg.setUsername("demo");
		msmPkg.setUserpwd("secret");
		msmPkg.setSrcphone("10690");
		return msmPkg;
	}

	@Test
	public void eachCheckReportsTheFirstMissingField() {
		MsmSingle msmSingle = new MsmSingle();
		msmSingle.setSendurl("http://127.0.0.1:1/send");
		msmSingle.setUsername("demo");
		msmSingle.setUserpwd("secret");
		// mobiles, srcphone and msgtext are all missing: mobiles is checked first
		assertFails(Utils.SYSCHK_ERR_MOBILE, Utils.chkMsmSingle(msmSingle));
		msmSingle.getMobiles().add("13800000001");
		assertFails(Utils.SYSCHK_ERR_SRCPHONE, Utils.chkMsmSingle(msmSingle));

		MsmPkg msmPkg = pkg();
		// Null password and empty sender are set together, and the password error is expected
		// because the password is checked first.
		msmPkg.setUserpwd(null);
		msmPkg.setSrcphone("");
		assertFails(Utils.SYSCHK_ERR_PWD, Utils.chkMsmPkg(msmPkg));
		msmPkg.setUserpwd("secret");
		assertFails(Utils.SYSCHK_ERR_SRCPHONE, Utils.chkMsmPkg(msmPkg));
		msmPkg.setSrcphone("10690");
		assertFails(Utils.SYSCHK_ERR_MSGS, Utils.chkMsmPkg(msmPkg));

		MsmBalance msmBalance = new MsmBalance();
		msmBalance.setUserpwd("secret");
		assertFails(Utils.SYSCHK_ERR_URL, Utils.chkBalance(msmBalance));
		msmBalance.setSendurl("http://127.0.0.1:1/balance");
		assertFails(Utils.SYSCHK_ERR_UID, Utils.chkBalance(msmBalance));
		msmBalance.setUsername("demo");
		assertTrue(Utils.chkBalance(msmBalance).isResult());
	}

	@Test
	public void packageEntriesAreCountedThenChecked() {
		MsmPkg msmPkg = pkg();
		// The loop runs MOBILE_LENGTH + 1 times, one entry past the limit. The count error is
		// expected before the blank entries are looked at.
		for (int i = 0; i <= Utils.MOBILE_LENGTH; i++) {
			msmPkg.getMsgtextList().add(text("", ""));
		}
		assertFails(Utils.MOBILE_LENGTH_ERR, Utils.chkMsmPkg(msmPkg));

		msmPkg.getMsgtextList().clear();
		msmPkg.getMsgtextList().add(text("13800000001", "hello"));
		assertTrue(Utils.chkMsmPkg(msmPkg).isResult());
		// A null text in the second entry fails, so every entry is checked, not only the first.
		msmPkg.getMsgtextList().add(text("13800000002", null));
		assertFails(Utils.SYSCHK_ERR_MSG, Utils.chkMsmPkg(msmPkg));
		// Moved to index 0, the null phone now comes before the null text, and its error wins:
		// entries are checked in list order.
		msmPkg.getMsgtextList().add(0, text(null, "hello"));
		assertFails(Utils.SYSCHK_ERR_MOBILE, Utils.chkMsmPkg(msmPkg));
	}

	@Test
	public void codesMapToTheirText() {
		assertEquals(Utils.SUBMIT_STATUS_STR_ERROR_ACCOUNT, Utils.getStrByCode(11));
		assertEquals(Utils.SUBMIT_STATUS_STR_ERROR_AUTH, Utils.getStrByCode(-1));
		// A code with no text of its own is expected to fall back to SYSCHK_ERR_UN.
		assertEquals(Utils.SYSCHK_ERR_UN, Utils.getStrByCode(17));
	}

	@Test
	public void parsersFallBackToZeroOnBadText() {
		assertEquals(42, Utils.intParse("42"));
		// A leading space, a value past Integer.MAX_VALUE (2147483647), a letter, a null and a
		// comma all fail to parse, giving 0 rather than an exception.
		assertEquals(0, Utils.intParse(" 5"));
		assertEquals(0, Utils.intParse((Object) 5000000000L));
		assertEquals(0L, Utils.longParse("x1"));
		assertEquals(0, Utils.doubleParse((String) null), 0.0);
		assertEquals(BigDecimal.ZERO, Utils.bigDecimalParse("1,5"));
	}

}
