/*
 * Holds one car route request as a JCE struct and converts it to and from the tagged binary form.
 * writeTo emits each field under a fixed tag number, and readFrom pulls the same tags back into
 * the fields. The static cache_ objects are shared prototypes that tell the input stream which
 * struct or element type to build for nested and list fields. Both methods walk the tags in the
 * same ascending order, 0 to 30 and then 36 to 38, and every field is optional when read.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Gps;
import com.tencent.map.ama.protocol.common.Point;

import java.util.ArrayList;

public final class CarRouteReqSDK
  extends JceStruct
{
  /**
   * Type prototypes for the start and dest reads. They only tell the stream which struct type to
   * decode, and one copy is shared by every instance.
   */
  static SimplePOIRequestInfo cache_start = new SimplePOIRequestInfo();
  static SimplePOIRequestInfo cache_dest = new SimplePOIRequestInfo();
  /**
   * The list prototypes get one sample element each in the static block, because a list read needs
   * a sample element to learn the element type.
   */
  static ArrayList<SimplePOIRequestInfo> cache_pass;
  /**
   * A one-element byte array that marks tag 18 as a byte array for the reader.
   */
  static byte[] cache_passtag = new byte[1];
  static ArrayList<Point> cache_bound;
  static ArrayList<Point> cache_points;
  static ArrayList<Gps> cache_gps;
  /**
   * writeTo skips struct and list fields that are null, so a default-built request sends none of
   * them. The empty-string defaults are still written.
   */
  public SimplePOIRequestInfo start = null;
  public SimplePOIRequestInfo dest = null;
  public String city = "";
  public int mt = 0;
  public int cond = 0;
  public int traffic = 0;
  public int nohighway = 0;
  public int notoll = 0;
  public String reason = "";
  public int adsorb_len = 0;
  public String angle = "";
  public String routeid = "";
  public int maptype = 0;
  public int yawp = 0;
  public String now_routeid = "";
  public boolean bNeedUrl = false;
  public String appendinfo = "";
  public ArrayList<SimplePOIRequestInfo> pass = null;
  public byte[] passtag = null;
  public ArrayList<Point> bound = null;
  public int scale = 0;
  public int multiroute = 0;
  public String args = "";
  /**
   * This default is not empty, so writeTo sends tag 23 unless a caller sets the field to null.
   */
  public String p = "sdk_didi";
  public String status = "";
  public String vehicle = "";
  public short route_type = 0;
  public ArrayList<Point> points = null;
  public String order_id = "";
  public int nav_scene = 0;
  public String biz_type = "";
  public ArrayList<Gps> gps = null;
  public int retry = 0;
  public String nav_mode = "";
  
  /**
   * Runs once at class load, before any readFrom, so each list prototype already holds its sample
   * element when it is used.
   */
  static
  {
    cache_pass = new ArrayList<SimplePOIRequestInfo>();
    cache_pass.add(new SimplePOIRequestInfo());
    cache_passtag[0] = 0;
    cache_bound = new ArrayList<Point>();
    cache_bound.add(new Point());
    cache_points = new ArrayList<Point>();
    cache_points.add(new Point());
    cache_gps = new ArrayList<Gps>();
    cache_gps.add(new Gps());
  }
  
  /**
   * Leaves every field at its default, ready for readFrom to fill.
   */
  public CarRouteReqSDK() {}
  
  /**
   * Stores each argument as given. Lists and the byte array are kept by reference, so later
   * changes to a passed list show in the request.
   */
  public CarRouteReqSDK(SimplePOIRequestInfo start, SimplePOIRequestInfo dest, String city, int mt, int cond, int traffic, int nohighway, int notoll, String reason, int adsorb_len, String angle, String routeid, int maptype, int yawp, String now_routeid, boolean bNeedUrl, String appendinfo, ArrayList<SimplePOIRequestInfo> pass, byte[] passtag, ArrayList<Point> bound, int scale, int multiroute, String args, String p, String status, String vehicle, short route_type, ArrayList<Point> points, String order_id, int nav_scene, String biz_type, ArrayList<Gps> gps, int retry, String nav_mode)
  {
    this.start = start;
    this.dest = dest;
    this.city = city;
    this.mt = mt;
    this.cond = cond;
    this.traffic = traffic;
    this.nohighway = nohighway;
    this.notoll = notoll;
    this.reason = reason;
    this.adsorb_len = adsorb_len;
    this.angle = angle;
    this.routeid = routeid;
    this.maptype = maptype;
    this.yawp = yawp;
    this.now_routeid = now_routeid;
    this.bNeedUrl = bNeedUrl;
    this.appendinfo = appendinfo;
    this.pass = pass;
    this.passtag = passtag;
    this.bound = bound;
    this.scale = scale;
    this.multiroute = multiroute;
    this.args = args;
    this.p = p;
    this.status = status;
    this.vehicle = vehicle;
    this.route_type = route_type;
    this.points = points;
    this.order_id = order_id;
    this.nav_scene = nav_scene;
    this.biz_type = biz_type;
    this.gps = gps;
    this.retry = retry;
    this.nav_mode = nav_mode;
  }
  
  /**
   * Each read passes its tag and false, so a missing tag is not an error. Primitive reads also
   * pass the field's current value, which is kept when that tag is absent. Reads go in ascending
   * tag order, matching the order the stream is scanned.
   */
  @Override
  public void readFrom(JceInputStream in)
  {
    // The decoded struct is assigned to the field. The cache object only supplies the type.
    this.start = ((SimplePOIRequestInfo)in.read(cache_start, 0, false));
    this.dest = ((SimplePOIRequestInfo)in.read(cache_dest, 1, false));
    this.city = in.readString(2, false);
    this.mt = in.read(this.mt, 3, false);
    this.cond = in.read(this.cond, 4, false);
    this.traffic = in.read(this.traffic, 5, false);
    this.nohighway = in.read(this.nohighway, 6, false);
    this.notoll = in.read(this.notoll, 7, false);
    this.reason = in.readString(8, false);
    this.adsorb_len = in.read(this.adsorb_len, 9, false);
    this.angle = in.readString(10, false);
    this.routeid = in.readString(11, false);
    this.maptype = in.read(this.maptype, 12, false);
    this.yawp = in.read(this.yawp, 13, false);
    this.now_routeid = in.readString(14, false);
    this.bNeedUrl = in.read(this.bNeedUrl, 15, false);
    this.appendinfo = in.readString(16, false);
    // The stream returns an untyped list built from the prototype's element type. The cast does
    // not check its elements.
    this.pass = ((ArrayList)in.read(cache_pass, 17, false));
    this.passtag = ((byte[])in.read(cache_passtag, 18, false));
    this.bound = ((ArrayList)in.read(cache_bound, 19, false));
    this.scale = in.read(this.scale, 20, false);
    this.multiroute = in.read(this.multiroute, 21, false);
    this.args = in.readString(22, false);
    this.p = in.readString(23, false);
    this.status = in.readString(24, false);
    this.vehicle = in.readString(25, false);
    this.route_type = in.read(this.route_type, 26, false);
    this.points = ((ArrayList)in.read(cache_points, 27, false));
    this.order_id = in.readString(28, false);
    this.nav_scene = in.read(this.nav_scene, 29, false);
    this.biz_type = in.readString(30, false);
    // Tags jump from 30 to 36. writeTo uses the same numbers, so it is the tags, not the field
    // positions, that keep both sides in step.
    this.gps = ((ArrayList)in.read(cache_gps, 36, false));
    this.retry = in.read(this.retry, 37, false);
    this.nav_mode = in.readString(38, false);
  }
  
  /**
   * Writes in the tag order readFrom expects. Primitives are always written, even when zero.
   * Reference fields are written only when not null, so a null field reaches the reader as an
   * absent tag.
   */
  @Override
  public void writeTo(JceOutputStream out)
  {
    if (this.start != null) {
      out.write(this.start, 0);
    }
    if (this.dest != null) {
      out.write(this.dest, 1);
    }
    if (this.city != null) {
      out.write(this.city, 2);
    }
    out.write(this.mt, 3);
    out.write(this.cond, 4);
    out.write(this.traffic, 5);
    out.write(this.nohighway, 6);
    out.write(this.notoll, 7);
    if (this.reason != null) {
      out.write(this.reason, 8);
    }
    out.write(this.adsorb_len, 9);
    if (this.angle != null) {
      out.write(this.angle, 10);
    }
    if (this.routeid != null) {
      out.write(this.routeid, 11);
    }
    out.write(this.maptype, 12);
    out.write(this.yawp, 13);
    if (this.now_routeid != null) {
      out.write(this.now_routeid, 14);
    }
    out.write(this.bNeedUrl, 15);
    if (this.appendinfo != null) {
      out.write(this.appendinfo, 16);
    }
    if (this.pass != null) {
      out.write(this.pass, 17);
    }
    if (this.passtag != null) {
      out.write(this.passtag, 18);
    }
    if (this.bound != null) {
      out.write(this.bound, 19);
    }
    out.write(this.scale, 20);
    out.write(this.multiroute, 21);
    if (this.args != null) {
      out.write(this.args, 22);
    }
    if (this.p != null) {
      out.write(this.p, 23);
    }
    if (this.status != null) {
      out.write(this.status, 24);
    }
    if (this.vehicle != null) {
      out.write(this.vehicle, 25);
    }
    out.write(this.route_type, 26);
    if (this.points != null) {
      out.write(this.points, 27);
    }
    if (this.order_id != null) {
      out.write(this.order_id, 28);
    }
    out.write(this.nav_scene, 29);
    if (this.biz_type != null) {
      out.write(this.biz_type, 30);
    }
    if (this.gps != null) {
      out.write(this.gps, 36);
    }
    // Like every primitive here, retry is written even when it is 0.
    out.write(this.retry, 37);
    if (this.nav_mode != null) {
      out.write(this.nav_mode, 38);
    }
  }
}
