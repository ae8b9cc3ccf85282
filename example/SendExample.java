/*
 * Fills three request objects from the same command-line values and passes each to one shared
 * MsmSend, printing every ResultMsg through print. Every request carries its own URL and
 * credentials, so the base URL gets a path added per call: /send for both kinds of message,
 * /balance for the query.
 */
import com.caltevan.msm.http.service.MsmSend;
import com.caltevan.msm.http.vo.Msgtexts;
import com.caltevan.msm.http.vo.MsmBalance;
import com.caltevan.msm.http.vo.MsmPkg;
import com.caltevan.msm.http.vo.MsmSingle;
import com.caltevan.msm.http.vo.ResultMsg;

/**
 * Sends one text to two numbers, a package of two texts, then asks the balance.
 * Arguments: the gateway's base URL, uid and password.
 */
public class SendExample {

	public static void main(String[] args) {
		MsmSend msmSend = new MsmSend();

		MsmSingle msmSingle = new MsmSingle();
		// Fewer than three arguments throw ArrayIndexOutOfBoundsException here, before any request
		// goes out.
		msmSingle.setSendurl(args[0] + "/send");
		msmSingle.setUsername(args[1]);
		msmSingle.setUserpwd(args[2]);
		msmSingle.setSrcphone("10690");
		msmSingle.setMsgtext("会议改到下午三点");
		// getMobiles returns the held list, so adding to it fills the request.
		msmSingle.getMobiles().add("13800000001");
		msmSingle.getMobiles().add("13800000002");
		print("single", msmSend.msmSingleSend(msmSingle));

		MsmPkg msmPkg = new MsmPkg();
		msmPkg.setSendurl(args[0] + "/send");
		msmPkg.setUsername(args[1]);
		msmPkg.setUserpwd(args[2]);
		msmPkg.setSrcphone("10690");
		String[][] texts = { { "13800000001", "张三，你的快递到了" }, { "13800000002", "李四，你的快递到了" } };
		// Each row pairs a number with its own text and becomes one Msgtexts entry in the package.
		for (String[] text : texts) {
			Msgtexts msgtexts = new Msgtexts();
			msgtexts.setPhone(text[0]);
			msgtexts.setContext(text[1]);
			msmPkg.getMsgtextList().add(msgtexts);
		}
		print("package", msmSend.msmPkgSend(msmPkg));

		MsmBalance msmBalance = new MsmBalance();
		msmBalance.setSendurl(args[0] + "/balance");
		msmBalance.setUsername(args[1]);
		msmBalance.setUserpwd(args[2]);
		print("balance", msmSend.getBalance(msmBalance));
	}

	private static void print(String call, ResultMsg resultMsg) {
		System.out.println(call + ": result=" + resultMsg.isResult() + " code=" + resultMsg.getCode()
				+ " remark=" + resultMsg.getRemark() + " msgid=" + resultMsg.getMsgid()
				+ " balance=" + resultMsg.getBalance());
	}

}
