/*
 * Writes an MsmPkg holding one Msgtexts entry to an in-memory object stream and reads it back,
 * then checks the sender and the nested number and text. This works only if MsmPkg, the list it
 * holds and Msgtexts are all serializable; a field that is not serializable would make writeObject
 * throw NotSerializableException.
 */
package com.caltevan.msm.http.vo;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class MsmPkgTest {

	@Test
	public void storedPackageReadsBack() throws Exception {
		MsmPkg msmPkg = new MsmPkg();
		msmPkg.setSrcphone("10690");
		Msgtexts msgtexts = new Msgtexts();
		msgtexts.setPhone("13800000001");
		msgtexts.setContext("你好");
		msmPkg.getMsgtextList().add(msgtexts);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(msmPkg);
		MsmPkg read = (MsmPkg) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		assertEquals("10690", read.getSrcphone());
		assertEquals("13800000001", read.getMsgtextList().get(0).getPhone());
		assertEquals("你好", read.getMsgtextList().get(0).getContext());
	}

}
