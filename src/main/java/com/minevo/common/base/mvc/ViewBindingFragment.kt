/*
 * Inflates the fragment's binding by reflection. onCreateView walks the class hierarchy for a type
 * argument with a static inflate(LayoutInflater), stores the result and returns its root.
 * onViewCreated then runs the four init hooks in order, and onDestroyView drops the binding, so
 * getParentView works only between those two callbacks.
 */
package com.minevo.common.base.mvc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.minevo.common.base.BaseFragment
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class ViewBindingFragment<VB: ViewBinding>:BaseFragment() {
    @JvmField protected var mViewBinding: VB? = null

    override fun getParentView(): View = mViewBinding!!.getRoot()

    //上面的变量是最基础的，因为所有的Fragment的根布局都会存在于它

    //这里重写了OnCreateView方法，目的就是做viewbinding的初始化
    override fun onCreateView(layoutInflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?):View {
        //沿父类链查找ViewBinding泛型，并调用其inflate方法
        var genericSuperclass = javaClass.genericSuperclass
        // Each level's generic superclass is checked before stepping up, so the nearest
        // parameterized ancestor wins; for a direct subclass ViewBindingFragment<FooBinding>,
        // FooBinding is found on the first pass.
        var superclass = javaClass.superclass
        while (superclass != null) {
            if (genericSuperclass is ParameterizedType) {
                for (type in genericSuperclass.actualTypeArguments) {    //对应多个泛型
                    try {
                        // A type argument that is not a Class, or has no inflate(LayoutInflater),
                        // throws ClassCastException or NoSuchMethodException and is skipped.
                        val binding = (type as Class<*>).getMethod(
                            "inflate",
                            LayoutInflater::class.java
                        ).invoke(null, layoutInflater) as ViewBinding


                        if (binding is ViewDataBinding) {
                            if ((this as Any) is ComponentActivity) {
                                binding.setLifecycleOwner(this)
                            } else {
                                // Data binding then follows the view's lifecycle rather than the
                                // fragment's, so observation stops when the view is destroyed.
                                binding.setLifecycleOwner(viewLifecycleOwner)
                            }
                        }
                        @Suppress("UNCHECKED_CAST")
                        mViewBinding = binding as VB?

                        return binding.root   //这里是直接返回，不用再往下执行了
                    } catch (nsme: NoSuchMethodException) {
                        //不是ViewBinding类型，继续查找下一个泛型
                    } catch (cce: ClassCastException) {
                        //不是ViewBinding类型，继续查找下一个泛型
                    } catch (e: InvocationTargetException) {
                        // Unwraps nested reflection wrappers so the caller sees the exception
                        // thrown inside inflate itself.
                        var t: Throwable? = e
                        while (t is InvocationTargetException) {
                            t = t.cause
                        }
                        throw t ?: IllegalArgumentException("ViewBinding generic was found, but creation failed.")
                    }
                }
            }
            genericSuperclass = superclass.genericSuperclass
            superclass = superclass.superclass
        }
        throw IllegalArgumentException("There is no generic of ViewBinding.")
    }

    //视图创建后依次初始化
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initView()
        initData()
        initListener()

        afterInited()
    }

    abstract fun initView()
    abstract fun initData()
    abstract fun initListener()
    abstract fun afterInited()


    //重写Destroy时清除一下
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not hold the destroyed view tree; getParentView throws until
        // the next onCreateView.
        mViewBinding = null
    }

}
