/*
 * Declares one abstract component type per Hilt scope (singleton, activity-retained, activity,
 * view model, fragment, view, view-with-fragment and service) and one bind interface per child
 * builder. The singleton component injects the application and hands out retained and service
 * builders. The retained component hands out activity builders. The activity component injects
 * four activities and hands out view-model, view and fragment builders. The fragment component
 * hands out view-with-fragment builders. Each nested Builder takes its scope's input (Service,
 * View, Fragment, Activity, or saved-state objects) before build().
 */
package com.lanvovo.wesoprotvboxapp.utils;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity_GeneratedInjector;
import com.lanvovo.wesoprotvboxapp.activity.LoginActivity_GeneratedInjector;
import com.lanvovo.wesoprotvboxapp.activity.MultiUserActivity_GeneratedInjector;
import com.lanvovo.wesoprotvboxapp.activity.SplashActivity_GeneratedInjector;


import java.util.Map;
import java.util.Set;

public final class MyCustomApplicationClass_HiltComponents {
  /**
   * Private constructor: the class only groups nested types and cannot be instantiated from
   * outside.
   */
  private MyCustomApplicationClass_HiltComponents() {}

  /**
   * Service-scoped component; its Builder receives the Service through service() and then builds
   * the component.
   */
  public abstract static class ServiceC implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
    public interface Builder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
      dagger.hilt.android.components.ServiceComponent build();

      dagger.hilt.android.internal.builders.ServiceComponentBuilder service(Service service);
    }
  }

  /**
   * Root component of the graph: it injects the application through the injector interface and is
   * the only place that hands out retained-component and service-component builders.
   */
  public abstract static class SingletonC implements MyCustomApplicationClass_GeneratedInjector,
      dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      dagger.hilt.internal.GeneratedComponent {
    /**
     * Raw Set accessor with no element type, so callers must cast whatever they read from it.
     */
    public abstract Set getDisableFragmentGetContextFix();

    /**
     * Starts the activity-retained level, one step below the singleton, from which activity
     * components are built.
     */
    @Override
    public abstract dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder();

    /**
     * Builder for service components, the singleton's other direct child.
     */
    public abstract dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder();
  }

  /**
   * View-scoped component, built through the activity component's viewComponentBuilder() after the
   * View is supplied.
   */
  public abstract static class ViewC implements dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {
    public interface Builder extends dagger.hilt.android.internal.builders.ViewComponentBuilder {
      dagger.hilt.android.components.ViewComponent build();

      dagger.hilt.android.internal.builders.ViewComponentBuilder view(View view);
    }
  }

  /**
   * Component for a View hosted in a fragment; built through FragmentC's
   * viewWithFragmentComponentBuilder() after the View is supplied.
   */
  public abstract static class ViewWithFragmentC implements dagger.hilt.android.components.ViewWithFragmentComponent, dagger.hilt.internal.GeneratedComponent {
    public interface Builder extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
      dagger.hilt.android.components.ViewWithFragmentComponent build();

      dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder view(View view);
    }
  }

  /**
   * Fragment-scoped component; its Builder takes the Fragment, and the component supplies the
   * view-model factory helper and view-with-fragment builders.
   */
  public abstract static class FragmentC implements dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent {
    public interface Builder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
      dagger.hilt.android.components.FragmentComponent build();

      dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment fragment);
    }

    public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    public abstract dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();
  }

  /**
   * View-model component: its Builder needs a SavedStateHandle and a ViewModelLifecycle before
   * build(), and the component exposes the maps that view-model factories are looked up in.
   */
  public abstract static class ViewModelC implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent, dagger.hilt.internal.GeneratedComponent {
    public interface Builder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
      @Override
      dagger.hilt.android.components.ViewModelComponent build();

      @Override
      dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

      @Override
      dagger.hilt.android.internal.builders.ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle);
    }

    /**
     * Raw Map of regular view-model bindings, read through the ViewModelFactoriesEntryPoint; it is
     * kept apart from the assisted map below.
     */
    @Override
    public abstract Map getHiltViewModelMap();

    /**
     * Same lookup for view models that are created with assisted injection.
     */
    @Override
    public abstract Map getHiltViewModelAssistedMap();
  }

  /**
   * Activity-scoped component: it implements the injectors for the ImportData, Login, MultiUser
   * and Splash activities, and exposes the view-model factory helper and builders for view-model,
   * view and fragment components.
   */
  public abstract static class ActivityC implements ImportDataActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MultiUserActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      dagger.hilt.android.components.ActivityComponent,
      dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
      dagger.hilt.internal.GeneratedComponent {
    public interface Builder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
      @Override
      dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity);

      @Override
      dagger.hilt.android.components.ActivityComponent build();
    }

    @Override
    public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * Raw Map of view-model keys available to this activity; callers cast keys and values
     * themselves.
     */
    public abstract Map getViewModelKeys();

    public abstract dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder();

    public abstract dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder();

    public abstract dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder();
  }

  /**
   * Component that sits between the singleton and each activity; its Builder takes a
   * SavedStateHandleHolder, and it exposes activity builders and its ActivityRetainedLifecycle.
   */
  public abstract static class ActivityRetainedC implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
    public interface Builder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
      @Override
      dagger.hilt.android.components.ActivityRetainedComponent build();

      @Override
      dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder);
    }

    @Override
    public abstract dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder();

    @Override
    public abstract dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle();
  }

  /**
   * Seven bind interfaces follow, one per child component, and each maps the concrete nested
   * Builder to the generic builder type that callers request.
   */
  public interface ActivityRetainedCBuilderModule {
    dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder impl);
  }

  public interface ServiceCBuilderModule {
    dagger.hilt.android.internal.builders.ServiceComponentBuilder bind(ServiceC.Builder impl);
  }

  public interface ViewCBuilderModule {
    dagger.hilt.android.internal.builders.ViewComponentBuilder bind(ViewC.Builder impl);
  }

  public interface ViewModelCBuilderModule {
    dagger.hilt.android.internal.builders.ViewModelComponentBuilder bind(ViewModelC.Builder impl);
  }

  public interface ViewWithFragmentCBuilderModule {
    dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder impl);
  }

  public interface FragmentCBuilderModule {
    dagger.hilt.android.internal.builders.FragmentComponentBuilder bind(FragmentC.Builder impl);
  }

  public interface ActivityCBuilderModule {
    dagger.hilt.android.internal.builders.ActivityComponentBuilder bind(ActivityC.Builder impl);
  }
}
