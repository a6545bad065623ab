/*
 * Holds a car route response as a JCE struct: an error number, optional info, a list of CarRoute
 * entries, start roads, a URL string and a delay value under tags 0 to 5. readFrom and writeTo
 * walk these tags in the same order, and the static cache_ objects tell the reader which types to
 * build.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CarRouteRsp
  extends JceStruct
{
  static Info cache_info = new Info();
  /**
   * Gets one sample CarRoute in the static block so the reader knows the list's element type.
   */
  static ArrayList<CarRoute> cache_vCarRoute;
  static Start_roads cache_start_roads;
  public int iErrNo = 0;
  public Info info = null;
  public ArrayList<CarRoute> vCarRoute = null;
  public Start_roads start_roads = null;
  public String strUrl = "";
  public int delay_time = 0;
  
  static
  {
    cache_vCarRoute = new ArrayList<CarRoute>();
    cache_vCarRoute.add(new CarRoute());
    cache_start_roads = new Start_roads();
  }
  
  public CarRouteRsp() {}
  
  public CarRouteRsp(int iErrNo, Info info, ArrayList<CarRoute> vCarRoute, Start_roads start_roads, String strUrl, int delay_time)
  {
    this.iErrNo = iErrNo;
    this.info = info;
    this.vCarRoute = vCarRoute;
    this.start_roads = start_roads;
    this.strUrl = strUrl;
    this.delay_time = delay_time;
  }
  
  @Override
  public void readFrom(JceInputStream in)
  {
    // Tag 0 is read as required, so a stream without it fails here instead of leaving iErrNo at 0.
    this.iErrNo = in.read(this.iErrNo, 0, true);
    this.info = ((Info)in.read(cache_info, 1, false));
    this.vCarRoute = ((ArrayList)in.read(cache_vCarRoute, 2, false));
    this.start_roads = ((Start_roads)in.read(cache_start_roads, 3, false));
    this.strUrl = in.readString(4, false);
    this.delay_time = in.read(this.delay_time, 5, false);
  }
  
  @Override
  public void writeTo(JceOutputStream out)
  {
    // iErrNo and delay_time are always written. The other fields are written only when they are
    // not null.
    out.write(this.iErrNo, 0);
    if (this.info != null) {
      out.write(this.info, 1);
    }
    if (this.vCarRoute != null) {
      out.write(this.vCarRoute, 2);
    }
    if (this.start_roads != null) {
      out.write(this.start_roads, 3);
    }
    if (this.strUrl != null) {
      out.write(this.strUrl, 4);
    }
    out.write(this.delay_time, 5);
  }
}
