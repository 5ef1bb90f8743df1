package wbus.stub;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner for tests that start the StubServer: Hessian (the cloud service) is loaded
 * once, outside the sandbox. Hessian reads its serializer lists through a class loader and all its
 * parents, and a second copy of it inside the sandbox doesn't fit the classes those lists name.
 */
public class StubTestRunner extends RobolectricTestRunner {

    public StubTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.caucho.")
                .build();
    }
}
