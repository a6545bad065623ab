/*
 * A JCE-serialisable record for one configuration entry in a server reply: name, result code,
 * update flag, version, compression flag, payload bytes and their MD5. writeTo and readFrom use
 * tags 0 to 6 in the same order, so any change to a tag must be made in both. readFrom requires
 * tags 0 and 1 and treats the others as optional. ConfigUpdater receives these through
 * ConfResponse, decompresses data when zipped is 1 and checks the result against md5.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ConfData extends JceStruct implements Cloneable {
	public String name = "";
	public int ret = 0;
	public int updated = 0;
	public int version = 0;
	public int zipped = 0;
	public byte[] data = null;
	public String md5 = "";

	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		// The cast assumes o is a ConfData; any other type raises ClassCastException.
		ConfData other = (ConfData) o;
		return (JceUtil.equals(this.name, other.name)
				&& JceUtil.equals(this.ret, other.ret)
				&& JceUtil.equals(this.updated, other.updated)
				&& JceUtil.equals(this.version, other.version)
				&& JceUtil.equals(this.zipped, other.zipped)
				&& JceUtil.equals(this.data, other.data) && JceUtil.equals(
					this.md5, other.md5));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}


	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(name, 0);
		_os.write(ret, 1);
		_os.write(updated, 2);
		_os.write(version, 3);
		_os.write(zipped, 4);
		// data and md5 are written only when non-null, so a reader sees those tags as absent.
		if (null != data) {
			_os.write(data, 5);
		}
		if(null != md5){
			_os.write(md5, 6);
		}
	}

	/**
	 * A shared prototype passed to JceInputStream.read to tell the stream which type to decode for
	 * tag 5. It is built lazily on the first read and never returned as data.
	 */
	static byte[] cache_data;

	@Override
	public void readFrom(JceInputStream _is) {
		// The boolean argument marks a tag as required: name and ret must be present, and the
		// optional integer tags keep the field's current value when absent.
		name = _is.readString(0, true);
		ret = _is.read(ret, 1, true);
		updated = _is.read(updated, 2, false);
		version = _is.read(version, 3, false);
		zipped = _is.read(zipped, 4, false);

		if (cache_data == null) {
			cache_data = (byte[]) (new byte[1]);
			((byte[]) cache_data)[0] = 0;
		}
		data = (byte[]) _is.read(cache_data, 5, false);
		md5 = _is.readString(6, false);
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		// The display labels are the wire-style names, not the Java field names.
		_ds.display(name, "sName");
		_ds.display(ret, "iRet");
		_ds.display(updated, "iUpdated");
		_ds.display(version, "iVersion");
		_ds.display(zipped, "iZipped");
		_ds.display(data, "vConfData");
		_ds.display(md5, "sMd5");
	}

	@Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.updated, true);
		_ds.displaySimple(this.version, true);
		_ds.displaySimple(this.zipped, true);
		_ds.displaySimple(this.data, true);
		_ds.displaySimple(this.md5, false);
	}
	
	
}
