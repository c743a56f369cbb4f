/*
 * Builds a fixed graph of providers from one parser and wraps most nodes in CachingProvider. get()
 * then forwards to the last node built. Two empty containers serve as placeholders: they are
 * handed to providers that are built before their real targets exist. Each placeholder gets its
 * delegate once that target has been built, which closes the cycles in the graph. Calling get() on
 * a placeholder before it has been wired throws.
 */
package app.core;

/**
 * A provider that builds the dependency graph, or, when created empty, delegates to a provider
 * set later to break a circular dependency.
 */
public final class DependencyContainer implements Provider {
    /**
     * Stays null until it is wired. The empty constructor leaves it null, and get() throws while
     * it is still null.
     */
    public Provider delegate;

    public DependencyContainer(LogParser parser) {
        InstanceProvider instance = new InstanceProvider(parser);
        Provider derived = CachingProvider.of(new InstanceDerivedProvider(instance, 0));
        Provider pair = CachingProvider.of(new PairProvider(instance, derived, 0));
        Provider shared = CachingProvider.of(SharedProviders.PROVIDER);
        Provider common = CachingProvider.of(CommonUtils.PROVIDER);
        Provider triple = CachingProvider.of(new TripleProvider(pair, derived, common, 1));
        Provider instanceTriple = CachingProvider.of(new TripleProvider(instance, shared, triple, 0));
        Provider secondDerived = CachingProvider.of(new InstanceDerivedProvider(instance, 1));
        // A placeholder for thirdTriple. It is passed to quad, quint, septet and later nodes
        // before thirdTriple itself can be built.
        DependencyContainer firstLink = new DependencyContainer();
        Provider defaults = CachingProvider.of(DefaultProviders.PROVIDER);
        Provider quad = CachingProvider.of(new QuadProvider(pair, firstLink, shared, defaults, 1));
        // A placeholder for secondNonet. secondNonet is built from nonet, which depends on quint,
        // and quint already holds this link.
        DependencyContainer secondLink = new DependencyContainer();
        Provider quint = CachingProvider.of(new QuintProvider(pair, firstLink, secondLink, shared, triple, 0));
        Provider single = CachingProvider.of(new SingleSourceProvider(pair, 1));
        Provider mapped = CachingProvider.of(new MappedProvider(pair, 1));
        Provider septet = CachingProvider.of(new SeptetProvider(pair, firstLink, quad, defaults, shared, common, triple, 1));
        Provider linkedPair = CachingProvider.of(new PairProvider(pair, firstLink, 1));
        Provider secondQuint = CachingProvider.of(new QuintProvider(pair, firstLink, quad, defaults, shared, 1));
        Provider linkedMapped = CachingProvider.of(new MappedProvider(firstLink, 0));
        Provider secondQuad = CachingProvider.of(new QuadProvider(quad, pair, linkedMapped, common, 2));
        Provider nonet = CachingProvider.of(new NonetProvider(quad, firstLink, quint, single, mapped, septet, linkedPair, secondQuint, secondQuad, 1));
        Provider constants = CachingProvider.of(ConstantProviders.PROVIDER);
        Provider consent = CachingProvider.of(ConsentCallback.PROVIDER);
        Provider secondNonet = CachingProvider.of(new NonetProvider(instance, quad, nonet, firstLink, shared, constants, defaults, consent, triple, 0));
        // Each placeholder is wired only once. A delegate that is already set here throws instead
        // of being overwritten.
        if (secondLink.delegate != null) {
            throw new IllegalStateException();
        }
        secondLink.delegate = secondNonet;
        Provider secondSeptet = CachingProvider.of(new SeptetProvider(secondDerived, secondLink, shared, instance, derived, defaults, triple, 0));
        Provider thirdTriple = CachingProvider.of(new TripleProvider(instance, instanceTriple, secondSeptet, 2));
        if (firstLink.delegate != null) {
            throw new IllegalStateException();
        }
        firstLink.delegate = thirdTriple;
        Provider secondSingle = CachingProvider.of(new SingleSourceProvider(instance, 2));
        Provider composite = CachingProvider.of(new CompositeProvider(pair, firstLink, secondLink, secondSingle, quad, shared, constants, defaults, common, triple));
        CachingProvider.of(new PairProvider(composite, instance, 2));
        Provider thirdSingle = CachingProvider.of(new SingleSourceProvider(instance, 0));
        // The container's own result is the quad built from instance, pair, composite and
        // thirdSingle.
        delegate = CachingProvider.of(new QuadProvider(instance, pair, composite, thirdSingle, 0));
    }

    @Override
    public Object get() {
        // The field is read once into a local, so the null check and the call both use the same
        // provider.
        Provider provider = this.delegate;
        if (provider != null) {
            return provider.get();
        }
        throw new IllegalStateException();
    }

    /**
     * Creates an unwired placeholder. Its delegate must be set before get() is called.
     */
    public DependencyContainer() {}
}
