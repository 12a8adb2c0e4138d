/*
 * Validates a plan request, uploads a cover image when one is given, and submits the plan either
 * as a new plan or as a change to an existing one. The WithCheckRepeat entry points validate first
 * and ask the server for a repeat count. When the count is zero they continue into addPlan or
 * alterPlan, which upload the image, copy the uploaded path into planImg and call submitNewPlan or
 * submitAlterPlan. A nonzero count is posted to repeatLiveData and nothing is submitted, so the
 * screen decides what happens next.
 */
package com.raldafen.core.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.PlanDataSource
import com.raldafen.core.http.datasource.UploadFileDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.BasePlanInfo
import com.raldafen.core.model.CheckPlanRepeatResBean
import com.raldafen.core.model.CreatePlanReqPackBean
import com.raldafen.core.model.ImageBean

class PlanCreateAlterViewModel : BaseViewModel() {

	private val planDataSource = PlanDataSource(this)
	private val uploadFileDataSource = UploadFileDataSource(this)

	/**
	 * This is a single request bean kept for the screen's lifetime. The public methods act on
	 * whatever bean is passed to them.
	 */
	val createPlanReqPack = CreatePlanReqPackBean()
	/**
	 * Receives only nonzero repeat counts. A count of zero leads straight into submission instead.
	 */
	val repeatLiveData = MutableLiveData<Int>()

	/**
	 * Called only after an upload or a direct submit, so it validates again because planImg may
	 * have just been set. Every submission sends isReplace = 1.
	 */
	private fun submitNewPlan(bean: CreatePlanReqPackBean) {
		if (validatePlan(bean)) {
			bean.isReplace = 1
			planDataSource.addPlan(bean, object : RequestCallback<String> {
				override fun onSuccess(data: String?) {
					showToast("计划添加成功")
					finishView()
				}
			})
		}
	}

	private fun submitAlterPlan(bean: CreatePlanReqPackBean) {
		if (validatePlan(bean)) {
			bean.isReplace = 1
			planDataSource.alterPlan(bean, object : RequestCallback<String> {
				override fun onSuccess(data: String?) {
					showToast("计划调整成功")
					finishView()
				}
			})
		}
	}

	private fun validatePlan(bean: CreatePlanReqPackBean): Boolean {
		// Passes if planImg is set or imageFile exists. A null imageFile with a blank planImg is
		// rejected here as well.
		if (bean.planImg.isBlank() && bean.imageFile?.exists() != true) {
			showToast("请选择专辑封面")
			return false
		}
		// TextUtils.isEmpty rejects null and "" but accepts whitespace-only text, unlike the
		// isBlank check on planImg above.
		if (TextUtils.isEmpty(bean.planName)) {
			showToast("请选择专辑名")
			return false
		}
		if (TextUtils.isEmpty(bean.startTime)) {
			showToast("请选择开始时间")
			return false
		}
		if (TextUtils.isEmpty(bean.endTime)) {
			showToast("请选择结束时间")
			return false
		}
		// playMode must equal one of the two constants. Any other value fails.
		if (bean.playMode != BasePlanInfo.PLAY_MODE_REPEAT && bean.playMode != BasePlanInfo.PLAY_MODE_SHUFFLE) {
			showToast("请选择播放形式")
			return false
		}
		if (TextUtils.isEmpty(bean.repeatDays)) {
			showToast("请选择日期")
			return false
		}
		if (bean.isAutoPlay != BasePlanInfo.AUTO_PLAY_TRUE && bean.isAutoPlay != BasePlanInfo.AUTO_PLAY_FALSE) {
			showToast("请选择是否自动播放")
			return false
		}
		// isNullOrEmpty rejects a null album list as well as an empty one.
		if (bean.albumIds.isNullOrEmpty()) {
			showToast("请选择专辑")
			return false
		}
		return true
	}


	fun addPlan(bean: CreatePlanReqPackBean) {
		if (validatePlan(bean)) {
			// The upload path is taken only when imageFile has a non-blank path. Otherwise the run
			// block falls back to the existing planImg.
			bean.imageFile?.path
				.takeUnless { it.isNullOrBlank() }
				?.let {
					uploadFileDataSource.uploadImageAlbum(it, object : RequestMultiplyCallback<List<ImageBean>> {
						override fun onFail(exception: BaseException?) {
							showToast("计划封面上传失败")
						}

						override fun onSuccess(data: List<ImageBean>?) {
							data?.let {
								// The upload counts only when exactly one image comes back with a
								// non-blank filePath. For example, an empty list or two images
								// shows the failure toast and nothing is submitted. A null list
								// does nothing at all.
								if (it.size == 1 && !it[0].filePath.isNullOrBlank()) {
									// planImg is set before submitNewPlan runs, so the second
									// validation and the request both carry the server path.
									bean.planImg = it[0].filePath
									submitNewPlan(bean)
								}
								else {
									showToast("计划封面上传失败")
								}
							}
						}
					})
				}
				?: run {
					// Without a file path, the bean is submitted only if planImg already holds a
					// cover.
					if (bean.planImg.isNullOrBlank()) {
						showToast("请选择计划封面")
					}
					else {
						submitNewPlan(bean)
					}
				}
		}
	}

	fun addPlanWithCheckRepeat(bean: CreatePlanReqPackBean) {
		if (validatePlan(bean)) {
			// An empty string goes in the fourth argument, where alterPlanWithCheckRepeat passes
			// the plan's planId.
			planDataSource.checkPlanRepeat(
				bean.startTime, bean.endTime, bean.repeatDays, "",
				object : RequestCallback<CheckPlanRepeatResBean> {
					override fun onSuccess(data: CheckPlanRepeatResBean) {
						// For example, a count of 2 leaves the plan unsubmitted and puts 2 in
						// repeatLiveData.
						if (data.repeatCount == 0) {
							addPlan(bean)
						}
						else {
							repeatLiveData.value = data.repeatCount
						}
					}
				})
		}
	}

	fun alterPlan(bean: CreatePlanReqPackBean) {
		if (validatePlan(bean)) {
			// Unlike addPlan, this branches on imageFile being non-null rather than on its path.
			// With no file, the plan is submitted with its current planImg.
			if (bean.imageFile != null) {
				uploadFileDataSource.uploadImageAlbum(bean.imageFile?.path ?: "",
					object : RequestMultiplyCallback<List<ImageBean>> {
						override fun onFail(exception: BaseException?) {
							showToast("计划封面上传失败")
						}

						override fun onSuccess(data: List<ImageBean>?) {
							data?.let {
								if (it.size == 1 && !it[0].filePath.isNullOrBlank()) {
									bean.planImg = it[0].filePath
									submitAlterPlan(bean)
								}
								else {
									showToast("计划封面上传失败")
								}
							}
						}
					})
			}
			else {
				submitAlterPlan(bean)
			}
		}
	}

	fun alterPlanWithCheckRepeat(bean: CreatePlanReqPackBean) {
		if (validatePlan(bean)) {
			// The plan's own planId is passed as the fourth argument, which the add flow leaves
			// empty.
			planDataSource.checkPlanRepeat(
				bean.startTime, bean.endTime, bean.repeatDays, bean.planId,
				object : RequestCallback<CheckPlanRepeatResBean> {
					override fun onSuccess(data: CheckPlanRepeatResBean) {
						if (data.repeatCount == 0) {
							alterPlan(bean)
						}
						else {
							repeatLiveData.value = data.repeatCount
						}
					}
				})
		}
	}

	/**
	 * Deletion needs only the id and skips validatePlan.
	 */
	fun deletePlan(planId: String) {
		planDataSource.deletePlan(planId, object : RequestCallback<String> {
			override fun onSuccess(data: String?) {
				showToast("计划删除成功")
				finishView()
			}
		})
	}

}
