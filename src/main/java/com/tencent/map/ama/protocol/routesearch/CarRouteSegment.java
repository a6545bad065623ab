/*
 * Holds one segment of a car route as a JCE struct: thirty-five fields under tags 0 to 34, made up
 * of scalar road data, text, and lists of nested records. writeTo emits them in ascending tag
 * order, and readFrom reads them back in the same order, treating every tag as optional. Each
 * static cache_ list holds one sample element so the input stream can tell which element type to
 * decode. These lists are built once at class load and shared by all instances.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CarRouteSegment
  extends JceStruct
{
  /**
   * Unlike the other prototypes, this list is created inline. Its sample element is added in the
   * static block.
   */
  static ArrayList<BR> cache_vBrs = new ArrayList<BR>();
  static ArrayList<Tip> cache_vTips;
  static ArrayList<KP> cache_vKps;
  static ArrayList<Park> cache_vParks;
  static ArrayList<Light> cache_vLights;
  static ArrayList<SP> cache_vSps;
  static ArrayList<Inter> cache_vInters;
  static ArrayList<LaneInfo> cache_vLaneinfo;
  /**
   * Holds the Integer 0 as its sample, so tag 28 decodes as a list of integers.
   */
  static ArrayList<Integer> cache_vIntersections;
  static ArrayList<SpeedInfo> cache_vSpeedInfo;
  /**
   * Scalar fields default to 0 and are always written. String fields default to empty, and list
   * fields default to null, which writeTo skips.
   */
  public int intersection = 0;
  public int limheight = 0;
  public int limspeed = 0;
  public int maxlanes = 0;
  public int minlanes = 0;
  public int grade_id = 0;
  public int action_length = 0;
  public int enter_action = 0;
  public int form_id = 0;
  public int prev_inter_dist = 0;
  public ArrayList<BR> vBrs = null;
  public ArrayList<Tip> vTips = null;
  public String textInfo = "";
  public int roadLength = 0;
  public int coorStart = 0;
  public String action = "";
  public int fee = 0;
  public ArrayList<KP> vKps = null;
  public ArrayList<Park> vParks = null;
  public ArrayList<Light> vLights = null;
  public ArrayList<SP> vSps = null;
  public String roadName = "";
  public String direction = "";
  public String accessorialInfo = "";
  public int end_light = 0;
  public ArrayList<Inter> vInters = null;
  public ArrayList<LaneInfo> vLaneinfo = null;
  public int connect_len = 0;
  public ArrayList<Integer> vIntersections = null;
  public int voice_flag = 0;
  public ArrayList<SpeedInfo> vSpeedInfo = null;
  public String alias = "";
  public int ss_type = 0;
  public int coorNum = 0;
  public int roadwidth = 0;
  
  /**
   * Each list gets exactly one sample element. An empty prototype would leave the reader with no
   * element type to decode into.
   */
  static
  {
    cache_vBrs.add(new BR());
    cache_vTips = new ArrayList<Tip>();
    cache_vTips.add(new Tip());
    cache_vKps = new ArrayList<KP>();
    cache_vKps.add(new KP());
    cache_vParks = new ArrayList<Park>();
    cache_vParks.add(new Park());
    cache_vLights = new ArrayList<Light>();
    cache_vLights.add(new Light());
    cache_vSps = new ArrayList<SP>();
    cache_vSps.add(new SP());
    cache_vInters = new ArrayList<Inter>();
    cache_vInters.add(new Inter());
    cache_vLaneinfo = new ArrayList<LaneInfo>();
    cache_vLaneinfo.add(new LaneInfo());
    cache_vIntersections = new ArrayList<Integer>();
    cache_vIntersections.add(Integer.valueOf(0));
    cache_vSpeedInfo = new ArrayList<SpeedInfo>();
    cache_vSpeedInfo.add(new SpeedInfo());
  }
  
  /**
   * Leaves all fields at their defaults for readFrom to fill.
   */
  public CarRouteSegment() {}
  
  /**
   * Assigns each argument directly. Lists are kept by reference, not copied.
   */
  public CarRouteSegment(int intersection, int limheight, int limspeed, int maxlanes, int minlanes, int grade_id, int action_length, int enter_action, int form_id, int prev_inter_dist, ArrayList<BR> vBrs, ArrayList<Tip> vTips, String textInfo, int roadLength, int coorStart, String action, int fee, ArrayList<KP> vKps, ArrayList<Park> vParks, ArrayList<Light> vLights, ArrayList<SP> vSps, String roadName, String direction, String accessorialInfo, int end_light, ArrayList<Inter> vInters, ArrayList<LaneInfo> vLaneinfo, int connect_len, ArrayList<Integer> vIntersections, int voice_flag, ArrayList<SpeedInfo> vSpeedInfo, String alias, int ss_type, int coorNum, int roadwidth)
  {
    this.intersection = intersection;
    this.limheight = limheight;
    this.limspeed = limspeed;
    this.maxlanes = maxlanes;
    this.minlanes = minlanes;
    this.grade_id = grade_id;
    this.action_length = action_length;
    this.enter_action = enter_action;
    this.form_id = form_id;
    this.prev_inter_dist = prev_inter_dist;
    this.vBrs = vBrs;
    this.vTips = vTips;
    this.textInfo = textInfo;
    this.roadLength = roadLength;
    this.coorStart = coorStart;
    this.action = action;
    this.fee = fee;
    this.vKps = vKps;
    this.vParks = vParks;
    this.vLights = vLights;
    this.vSps = vSps;
    this.roadName = roadName;
    this.direction = direction;
    this.accessorialInfo = accessorialInfo;
    this.end_light = end_light;
    this.vInters = vInters;
    this.vLaneinfo = vLaneinfo;
    this.connect_len = connect_len;
    this.vIntersections = vIntersections;
    this.voice_flag = voice_flag;
    this.vSpeedInfo = vSpeedInfo;
    this.alias = alias;
    this.ss_type = ss_type;
    this.coorNum = coorNum;
    this.roadwidth = roadwidth;
  }
  
  /**
   * Every read passes false, so an absent tag is simply skipped. Scalar reads pass the field's
   * current value as the fallback, so an object reused for a second read keeps its earlier value
   * for any scalar tag the new stream lacks.
   */
  @Override
  public void readFrom(JceInputStream in)
  {
    this.intersection = in.read(this.intersection, 0, false);
    this.limheight = in.read(this.limheight, 1, false);
    this.limspeed = in.read(this.limspeed, 2, false);
    this.maxlanes = in.read(this.maxlanes, 3, false);
    this.minlanes = in.read(this.minlanes, 4, false);
    this.grade_id = in.read(this.grade_id, 5, false);
    this.action_length = in.read(this.action_length, 6, false);
    this.enter_action = in.read(this.enter_action, 7, false);
    this.form_id = in.read(this.form_id, 8, false);
    this.prev_inter_dist = in.read(this.prev_inter_dist, 9, false);
    // List reads return raw ArrayLists shaped by the prototype's sample element.
    this.vBrs = ((ArrayList)in.read(cache_vBrs, 10, false));
    this.vTips = ((ArrayList)in.read(cache_vTips, 11, false));
    this.textInfo = in.readString(12, false);
    this.roadLength = in.read(this.roadLength, 13, false);
    this.coorStart = in.read(this.coorStart, 14, false);
    this.action = in.readString(15, false);
    this.fee = in.read(this.fee, 16, false);
    this.vKps = ((ArrayList)in.read(cache_vKps, 17, false));
    this.vParks = ((ArrayList)in.read(cache_vParks, 18, false));
    this.vLights = ((ArrayList)in.read(cache_vLights, 19, false));
    this.vSps = ((ArrayList)in.read(cache_vSps, 20, false));
    this.roadName = in.readString(21, false);
    this.direction = in.readString(22, false);
    this.accessorialInfo = in.readString(23, false);
    this.end_light = in.read(this.end_light, 24, false);
    this.vInters = ((ArrayList)in.read(cache_vInters, 25, false));
    this.vLaneinfo = ((ArrayList)in.read(cache_vLaneinfo, 26, false));
    this.connect_len = in.read(this.connect_len, 27, false);
    // Decodes as a list of Integer objects, following the Integer sample, not as a primitive int
    // array.
    this.vIntersections = ((ArrayList)in.read(cache_vIntersections, 28, false));
    this.voice_flag = in.read(this.voice_flag, 29, false);
    this.vSpeedInfo = ((ArrayList)in.read(cache_vSpeedInfo, 30, false));
    this.alias = in.readString(31, false);
    this.ss_type = in.read(this.ss_type, 32, false);
    this.coorNum = in.read(this.coorNum, 33, false);
    // The last tag is 34. A new field needs a higher tag, added at the same position here and in
    // writeTo so both keep ascending order.
    this.roadwidth = in.read(this.roadwidth, 34, false);
  }
  
  /**
   * Mirrors readFrom tag for tag. For example, a segment with fee 0 and roadName null sends tag 16
   * carrying 0 but no tag 21 at all, so the reader gets no value for tag 21.
   */
  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.intersection, 0);
    out.write(this.limheight, 1);
    out.write(this.limspeed, 2);
    out.write(this.maxlanes, 3);
    out.write(this.minlanes, 4);
    out.write(this.grade_id, 5);
    out.write(this.action_length, 6);
    out.write(this.enter_action, 7);
    out.write(this.form_id, 8);
    out.write(this.prev_inter_dist, 9);
    // A null list is left out entirely, while an empty list is still written under its tag.
    if (this.vBrs != null) {
      out.write(this.vBrs, 10);
    }
    if (this.vTips != null) {
      out.write(this.vTips, 11);
    }
    if (this.textInfo != null) {
      out.write(this.textInfo, 12);
    }
    out.write(this.roadLength, 13);
    out.write(this.coorStart, 14);
    if (this.action != null) {
      out.write(this.action, 15);
    }
    out.write(this.fee, 16);
    if (this.vKps != null) {
      out.write(this.vKps, 17);
    }
    if (this.vParks != null) {
      out.write(this.vParks, 18);
    }
    if (this.vLights != null) {
      out.write(this.vLights, 19);
    }
    if (this.vSps != null) {
      out.write(this.vSps, 20);
    }
    if (this.roadName != null) {
      out.write(this.roadName, 21);
    }
    if (this.direction != null) {
      out.write(this.direction, 22);
    }
    if (this.accessorialInfo != null) {
      out.write(this.accessorialInfo, 23);
    }
    out.write(this.end_light, 24);
    if (this.vInters != null) {
      out.write(this.vInters, 25);
    }
    if (this.vLaneinfo != null) {
      out.write(this.vLaneinfo, 26);
    }
    out.write(this.connect_len, 27);
    if (this.vIntersections != null) {
      out.write(this.vIntersections, 28);
    }
    out.write(this.voice_flag, 29);
    if (this.vSpeedInfo != null) {
      out.write(this.vSpeedInfo, 30);
    }
    if (this.alias != null) {
      out.write(this.alias, 31);
    }
    out.write(this.ss_type, 32);
    out.write(this.coorNum, 33);
    // All scalar fields, through roadwidth, are written unconditionally, so the receiver always
    // sees tags 0 to 9 and every other int tag.
    out.write(this.roadwidth, 34);
  }
}
