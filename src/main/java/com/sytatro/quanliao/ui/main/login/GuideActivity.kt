/*
 * Runs a three-page intro: each background image becomes a full-screen ImageView in a ViewPager,
 * and every page change recolors three dot cards, swaps the caption and toggles between a skip and
 * a start button. currentItem is the state shared by the page listener and the skip button. The
 * start button calls gotoActivity with LoginActivity and then finishes this activity.
 */
package com.sytatro.quanliao.ui.main.login

import android.support.v4.view.ViewPager
import android.support.v7.widget.CardView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.hyphenate.easeui.widget.font.TextViewJZH

class GuideActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    private var viewList: MutableList<View> = mutableListOf()
    /**
     * onPageSelected indexes both this list and wordsArray by page position, so the two lists must
     * stay the same length as the three hardcoded dot cards.
     */
    private val imageIdArray = arrayListOf(R.mipmap.guide_img_bg1, R.mipmap.guide_img_bg2, R.mipmap.guide_img_bg3)
    private val wordsArray = arrayListOf("四大洋七大洲的生意", "五湖四海的朋友", "创造碎片时间里的财富")
    /**
     * Last selected page. It starts at 0 because the pager opens on the first page, and
     * onPageSelected updates it.
     */
    private var currentItem: Int = 0

    override fun loadViewLayout() {
        setContentView(R.layout.activity_guide)
    }

    override fun processLogic() {
        initViewPager()

        // The first caption is set here because onPageSelected only runs when the selection
        // changes, not for the initial page.
        val jcg = findViewById<TextViewJCG>(R.id.tv_word)
        jcg.text = wordsArray[0]
        findViewById<TextViewJZH>(R.id.tv_jump).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Advances one page from the tracked position with a smooth scroll. For example,
                // on page 1 it moves to page 2, where onPageSelected hides this button.
                if (currentItem < viewList.size)
                    findViewById<ViewPager>(R.id.vp).setCurrentItem(currentItem + 1, true)
            }
        })
        findViewById<TextViewJZH>(R.id.tv_start).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                gotoActivity(LoginActivity::class.java)
                finish()
            }
        })
    }

    private fun initViewPager() {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        for (i in 0 until imageIdArray.size) {
            val view = ImageView(this)
            view.layoutParams = params
            view.setBackgroundResource(imageIdArray[i])
            viewList.add(view)
        }
        findViewById<ViewPager>(R.id.vp).setAdapter(GuidePageAdapter(viewList))
        findViewById<ViewPager>(R.id.vp).setOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * All three dots are reset each time, so the result does not depend on which page came before.
     * A position outside 0..2 leaves the dots unchanged.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                findViewById<CardView>(R.id.cv_1).setCardBackgroundColor(resources.getColor(R.color.colorAccent))
                findViewById<CardView>(R.id.cv_2).setCardBackgroundColor(resources.getColor(R.color.dot_nor))
                findViewById<CardView>(R.id.cv_3).setCardBackgroundColor(resources.getColor(R.color.dot_nor))
            }
            1 -> {
                findViewById<CardView>(R.id.cv_1).setCardBackgroundColor(resources.getColor(R.color.dot_nor))
                findViewById<CardView>(R.id.cv_2).setCardBackgroundColor(resources.getColor(R.color.colorAccent))
                findViewById<CardView>(R.id.cv_3).setCardBackgroundColor(resources.getColor(R.color.dot_nor))
            }
            2 -> {
                findViewById<CardView>(R.id.cv_1).setCardBackgroundColor(resources.getColor(R.color.dot_nor))
                findViewById<CardView>(R.id.cv_2).setCardBackgroundColor(resources.getColor(R.color.dot_nor))
                findViewById<CardView>(R.id.cv_3).setCardBackgroundColor(resources.getColor(R.color.colorAccent))
            }
        }

        val jcg = findViewById<TextViewJCG>(R.id.tv_word)
        jcg.text = wordsArray[position]

        // The last page (index 2 with three images) shows start and hides skip. Any other page
        // reverses that, so swiping back from the end brings skip back.
        if (position == (imageIdArray.size - 1))  {
            val jzh = findViewById<TextViewJZH>(R.id.tv_start)
            jzh.visibility = View.VISIBLE

            val jzh1 = findViewById<TextViewJZH>(R.id.tv_jump)
            jzh1.visibility = View.GONE
        } else {
            val jzh = findViewById<TextViewJZH>(R.id.tv_start)
            jzh.visibility = View.GONE

            val jzh1 = findViewById<TextViewJZH>(R.id.tv_jump)
            jzh1.visibility = View.VISIBLE
        }

        currentItem = position
    }
}
