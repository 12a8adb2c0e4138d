/*
 * Holds an FM's summary fields and compares instances by value across the ten fields declared
 * here.
 */
package com.raldafen.core.model

open class FmInfoBean {

   var fmId: String = ""
   var coverImg: String = ""//fm 封面链接
   var userName: String = ""    //fm 作者
   var name: String = ""    //fm 标题
   var playCycle: Int = 0    //收听周期
   var playTime: String = ""
   var repeatDaysDesc: String = ""  // 收听时间周期
   var followCount: Int = 0
   var followState: Int = 0
   var phaseCount: Int = 0//当前FM期数


   /**
    * The exact runtime class must match, so an FmInfoBean never equals an FmDetailBean. Two
    * FmDetailBeans are compared only on these inherited fields, because their own fields are
    * ignored.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as FmInfoBean

      if (fmId != other.fmId) return false
      if (coverImg != other.coverImg) return false
      if (userName != other.userName) return false
      if (name != other.name) return false
      if (playCycle != other.playCycle) return false
      if (playTime != other.playTime) return false
      if (repeatDaysDesc != other.repeatDaysDesc) return false
      if (followCount != other.followCount) return false
      if (followState != other.followState) return false
      if (phaseCount != other.phaseCount) return false

      return true
   }

   /**
    * Hashes the same ten fields as equals, so equal beans give equal hashes. All fields are var,
    * so changing one after storing the bean in a hash set or map changes its hash.
    */
   override fun hashCode(): Int {
      var result = fmId.hashCode()
      result = 31 * result + coverImg.hashCode()
      result = 31 * result + userName.hashCode()
      result = 31 * result + name.hashCode()
      result = 31 * result + playCycle.hashCode()
      result = 31 * result + playTime.hashCode()
      result = 31 * result + repeatDaysDesc.hashCode()
      result = 31 * result + followCount.hashCode()
      result = 31 * result + followState.hashCode()
      result = 31 * result + phaseCount.hashCode()
      return result
   }
}
