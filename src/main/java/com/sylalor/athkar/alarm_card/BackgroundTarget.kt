/*
 * Glide target that sets the loaded drawable as the alarm card's root background, and also applies
 * non-null placeholder or error drawables when the load is cleared or fails. It finds the root
 * view through the activity by id rather than through the target's own view.
 */
package com.sylalor.athkar.alarm_card

import android.graphics.drawable.Drawable
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.sylalor.athkar.R

internal class BackgroundTarget(
    private val activity: AthkarAlarmActivity, view: View
) : CustomViewTarget<ConstraintLayout, Drawable>(view as ConstraintLayout) {

    override fun onResourceReady(resource: Drawable, t: Transition<in Drawable>?) {
        activity.findViewById<ConstraintLayout>(R.id.alarm_root_view).background = resource
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        placeholder?.also {
            activity.findViewById<ConstraintLayout>(R.id.alarm_root_view).background = it
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        errorDrawable?.also {
            activity.findViewById<ConstraintLayout>(R.id.alarm_root_view).background = it
        }
    }
}
