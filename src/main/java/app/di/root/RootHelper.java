package app.di.root;

// package-private
class RootHelper {
}
