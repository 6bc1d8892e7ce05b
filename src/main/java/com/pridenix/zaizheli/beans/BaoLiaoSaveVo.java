/*
 * Carries a single id string on top of BaseVo, stored and returned unchanged.
 */
package com.pridenix.zaizheli.beans;

public class BaoLiaoSaveVo extends BaseVo{
  //爆料发布成功返回的爆料ID
    private String dis_id;

	public String getDis_id() {
		return dis_id;
	}

	public void setDis_id(String dis_id) {
		this.dis_id = dis_id;
	}
    
}
