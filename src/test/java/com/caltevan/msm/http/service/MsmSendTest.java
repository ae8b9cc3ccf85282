/*
 * Runs MsmSend against a local SmsGateway built fresh for every test, with account demo/secret and
 * 100 credits. Each test checks both the returned ResultMsg and what the gateway recorded as
 * delivered; because the gateway is fresh, delivered() starts empty and credit starts at 100. The
 * helpers single and balance build valid requests, so each test alters only the field it is about.
 */
package com.caltevan.msm.http.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltevan.msm.http.util.Utils;
import com.caltevan.msm.http.vo.Msgtexts;
import com.caltevan.msm.http.vo.MsmBalance;
import com.caltevan.msm.http.vo.MsmPkg;
import com.caltevan.msm.http.vo.MsmSingle;
import com.caltevan.msm.http.vo.ResultMsg;

import gateway.SmsGateway;
import gateway.SmsGateway.Delivered;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MsmSendTest {

	private SmsGateway gateway;
	private String url;
	private final MsmSend msmSend = new MsmSend();

	@Before
	public void startGateway() throws Exception {
		gateway = new SmsGateway(0, "demo", "secret", 100);
		url = "http://127.0.0.1:" + gateway.port();
	}

	@After
	public void stopGateway() {
		gateway.stop();
	}

	/**
	 * path picks the gateway context and userpwd the password that is sent. The receivers come
	 * from Arrays.asList, which gives a fixed-size list.
	 */
	private MsmSingle single(String path, String userpwd) {
		MsmSingle msmSingle = new MsmSingle();
		msmSingle.setSendurl(url + path);
		msmSingle.setUsername("demo");
		msmSingle.setUserpwd(userpwd);
		msmSingle.setSrcphone("10690");
		msmSingle.setMsgtext("会议改到下午三点");
		msmSingle.setMobiles(Arrays.asList("13800000001", "13800000002"));
		return msmSingle;
	}

	private MsmBalance balance() {
		MsmBalance msmBalance = new MsmBalance();
		msmBalance.setSendurl(url + "/balance");
		msmBalance.setUsername("demo");
		msmBalance.setUserpwd("secret");
		return msmBalance;
	}

	@Test
	public void singleSendDeliversOneTextToEachNumber() {
		ResultMsg resultMsg = msmSend.msmSingleSend(single("/send", "secret"));

		assertTrue(resultMsg.isResult());
		assertEquals(0, resultMsg.getCode());
		assertEquals(Utils.SUBMIT_STATUS_STR_SUCCESS, resultMsg.getRemark());
		assertFalse(resultMsg.getMsgid().isEmpty());
		// The gateway records one Delivered per number, in list order, each with the shared sender
		// and text.
		assertEquals(Arrays.asList(new Delivered("10690", "13800000001", "会议改到下午三点"),
				new Delivered("10690", "13800000002", "会议改到下午三点")), gateway.delivered());
	}

	@Test
	public void packageSendDeliversEachNumberItsOwnText() {
		MsmPkg msmPkg = new MsmPkg();
		msmPkg.setSendurl(url + "/send");
		msmPkg.setUsername("demo");
		msmPkg.setUserpwd("secret");
		msmPkg.setSrcphone("10690");
		for (String phone : new String[] { "13800000001", "13800000002" }) {
			Msgtexts msgtexts = new Msgtexts();
			msgtexts.setPhone(phone);
			// Space, & and % are form syntax, and the gateway splits its body on & and URL-decodes
			// each value, so equal delivered text shows they arrived escaped.
			msgtexts.setContext("你好 " + phone + " & 100%");
			msmPkg.getMsgtextList().add(msgtexts);
		}

		ResultMsg resultMsg = msmSend.msmPkgSend(msmPkg);

		assertEquals(0, resultMsg.getCode());
		assertEquals(Arrays.asList(new Delivered("10690", "13800000001", "你好 13800000001 & 100%"),
				new Delivered("10690", "13800000002", "你好 13800000002 & 100%")), gateway.delivered());
	}

	@Test
	public void balanceIsTheCreditLeft() {
		// The gateway takes one credit per receiver: 100 - 2 leaves the 98 expected below.
		msmSend.msmSingleSend(single("/send", "secret"));

		ResultMsg resultMsg = msmSend.getBalance(balance());

		assertTrue(resultMsg.isResult());
		assertEquals(98L, resultMsg.getBalance());
	}

	@Test
	public void gatewayFailuresComeBackAsResults() throws Exception {
		// A wrong password still gets an HTTP answer, -1, so result stays true and only the code
		// reports the failure.
		ResultMsg wrongPassword = msmSend.msmSingleSend(single("/send", "wrong"));
		assertTrue(wrongPassword.isResult());
		assertEquals(Utils.SUBMIT_STATUS_CODE_ERROR_AUTH, wrongPassword.getCode());
		assertEquals(Utils.SUBMIT_STATUS_STR_ERROR_AUTH, wrongPassword.getRemark());

		// No context serves /nothing, so the server answers 404, and the remark should end in its
		// reason phrase.
		ResultMsg notServed = msmSend.msmSingleSend(single("/nothing", "secret"));
		assertFalse(notServed.isResult());
		assertTrue(notServed.getRemark().endsWith("Not Found"));

		// This server answers 200 with a non-numeric body, 12 bytes in GBK. The test expects
		// result false and the parse message in the remark.
		HttpServer textServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		textServer.createContext("/send", exchange -> {
			exchange.sendResponseHeaders(200, 12);
			exchange.getResponseBody().write("service busy".getBytes("GBK"));
			exchange.close();
		});
		textServer.start();
		MsmSingle toText = single("/send", "secret");
		toText.setSendurl("http://127.0.0.1:" + textServer.getAddress().getPort() + "/send");
		ResultMsg textAnswer = msmSend.msmSingleSend(toText);
		textServer.stop(0);
		assertFalse(textAnswer.isResult());
		assertTrue(textAnswer.getRemark().endsWith("For input string: \"service busy\""));

		int closedPort;
		// Closing the socket frees a port the system has just chosen, so the request most likely
		// finds nobody listening.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		MsmBalance nobody = balance();
		nobody.setSendurl("http://127.0.0.1:" + closedPort + "/balance");
		ResultMsg unanswered = msmSend.getBalance(nobody);
		assertFalse(unanswered.isResult());
		assertEquals(0L, unanswered.getBalance());
		// The rejected password got -1 before any delivery, and the other calls never reached
		// /send on this gateway.
		assertTrue(gateway.delivered().isEmpty());
	}

	@Test
	public void blankFieldIsRejectedBeforeSending() {
		MsmSingle msmSingle = single("/send", "secret");
		msmSingle.setSrcphone("");

		ResultMsg resultMsg = msmSend.msmSingleSend(msmSingle);

		assertFalse(resultMsg.isResult());
		assertEquals(Utils.SYSCHK_ERR_SRCPHONE, resultMsg.getRemark());
		assertTrue(gateway.delivered().isEmpty());
	}

}
