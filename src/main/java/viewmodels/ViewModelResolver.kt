package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** ViewModelProvider with the lookup by class and key that the fragments and the start screen call. */
class ViewModelResolver(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) :
    ViewModelProvider(store, factory, extras) {
    @Suppress("UNCHECKED_CAST")
    fun resolve(modelClass: KClass<*>, key: String): ViewModel = get(key, modelClass.java as Class<ViewModel>)

    fun getViewModel(modelClass: KClass<out ViewModel>, key: String): ViewModel = resolve(modelClass, key)
}
